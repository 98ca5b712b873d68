/*
 * Static one-line helpers for building strings, doing small float and int arithmetic, driving
 * views and animations, and unwrapping binder parcels. The methods share no state, and each call
 * works only on its own arguments. The StringBuffer and StringBuilder variants append to the
 * caller's buffer in argument order. Methods that also return the text return the whole buffer,
 * including anything it held before the call.
 */
package helpers;

import android.graphics.Path;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderProxy;
import app.check.Checks;
import app.config.ParcelHelper;
import app.config.WrappedException;
import vf.DrawLayer;
import app.error.ErrorWrapper;
import app.observe.ErrorTable;
import app.observe.Observable;
import app.observe.Observer;
import app.observe.ObserverWrapper;
import app.io.Payload;
import app.io.Sink;
import app.io.Writer;
import app.level.Level;
import app.precondition.Preconditions;
import app.request.RequestOptions;
import app.token.Token;
import app.util.Flags;
import app.util.IntFormatter;

import ui.progress.FileUtils;

import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class StringUtils {
    /**
     * Appends "true" or "false" depending on whether any bit of mask i is set in flags.value. For
     * example, value 6 and mask 2 give "true", and mask 1 gives "false".
     */
    public static void appendFlagWithChar(Flags flags, int i, StringBuffer sb, char c, String str) {
        sb.append((flags.value & i) != 0);
        sb.append(c);
        sb.append(str);
    }

    public static void appendFlagWithStrings(Flags flags, int i, StringBuffer sb, String str, String str1) {
        sb.append((flags.value & i) != 0);
        sb.append(str);
        sb.append(str1);
    }

    public static void appendFlagToBuilder(Flags flags, int i, StringBuilder sb, char c, String str) {
        sb.append((flags.value & i) != 0);
        sb.append(c);
        sb.append(str);
    }

    public static String concatUri(String text, Uri arg) { return text + arg; }
    /**
     * Draws a line to y equal to a plus b, then returns the rect's centre x, which is unrelated to
     * the line.
     */
    public static int lineToSumAndCenterX(float a, float b, Path p, float x, Rect r) { p.lineTo(x, a + b); return r.centerX(); }
    public static String concatFragment(String text, Fragment arg, String unit) { return text + arg + unit; }
    public static int lineToDifferenceAndCenterX(float a, float b, Path p, float x, Rect r) { p.lineTo(x, a - b); return r.centerX(); }
    public static String concat2(String s1, String s2) { return s1 + s2; }
    public static String concat3(String s1, String s2, String s3) { return s1 + s2 + s3; }
    public static String concat5(String s1, String s2, String s3, String s4, String s5) { return s1 + s2 + s3 + s4 + s5; }
    public static String appendIntAndString(StringBuilder sb, int v1, String v2) { sb.append(v1); sb.append(v2); return sb.toString(); }
    public static String appendTwoStrings(StringBuilder sb, String a, String b) { sb.append(a); sb.append(b); return sb.toString(); }
    public static String appendUriPath(URI u, StringBuilder sb) { sb.append(u.getPath()); return sb.toString(); }
    /**
     * Maps val from a space with origin and scale into one shifted by offset. For example, val 30,
     * origin 10, scale 4 and offset 1 give 6.
     */
    public static float scaleWithOffset(float val, float origin, float scale, float offset) { return (val - origin) / scale + offset; }
    public static String appendParserPosition(XmlPullParser parser, StringBuilder sb, String suffix) { sb.append(parser.getPositionDescription()); sb.append(suffix); return sb.toString(); }
    /**
     * Formats with only the first count arguments. A count above args.length pads the copy with
     * nulls, and a negative count throws NegativeArraySizeException.
     */
    public static String formatChecked(Object[] args, int count, String format, String message) { String s = String.format(format, Arrays.copyOf(args, count)); Preconditions.checkNotNull(s, message); return s; }
    public static StringBuffer newStringBuffer(String s1) { return new StringBuffer().append(s1); }
    public static StringBuffer concatBuffer2(String s1, String s2) { return new StringBuffer().append(s1).append(s2); }
    public static StringBuffer concatBuffer3(String s1, String s2, String s3) { return new StringBuffer().append(s1).append(s2).append(s3); }
    public static StringBuilder newBuilderWithChar(char c) { return new StringBuilder().append(c); }
    public static StringBuilder newBuilder(String s1) { return new StringBuilder().append(s1); }
    public static StringBuilder builderStrIntStr(String s1, int val, String s2) { return new StringBuilder().append(s1).append(val).append(s2); }
    public static StringBuilder builderStrIntStrIntStr(String s1, int v1, String s2, int v2, String s3) { return new StringBuilder().append(s1).append(v1).append(s2).append(v2).append(s3); }
    public static StringBuilder builderStrLongStr(String s1, long val, String s2) { return new StringBuilder().append(s1).append(val).append(s2); }
    /**
     * Float division, so d of zero gives Infinity or NaN instead of throwing.
     */
    public static float multiplyDivide(float a, float b, float c, float d) { return (a * b * c) / d; }
    public static StringBuilder concatBuilder2(String s1, String s2) { return new StringBuilder().append(s1).append(s2); }
    public static StringBuilder concatBuilder3(String s1, String s2, String s3) { return new StringBuilder().append(s1).append(s2).append(s3); }
    public static StringBuilder concatBuilder5(String s1, String s2, String s3, String s4, String s5) { return new StringBuilder().append(s1).append(s2).append(s3).append(s4).append(s5); }
    /**
     * Math.round rounds half up, so a product of 2.5 is written as 3 and one of -2.5 as -2.
     */
    public static void writeRoundedValue(float a, float b, Writer writer, short key) { writer.writeShort(key, Math.round(a * b)); }
    public static void appendEncodedPair(int v1, StringBuffer sb, char sep1, String a, int v2, char sep2, String b) { sb.append(IntFormatter.format(v1)); sb.append(sep1); sb.append(a); sb.append(IntFormatter.format(v2)); sb.append(sep2); sb.append(b); }
    /**
     * Integer.toHexString gives lowercase hex with no leading zeros and treats negatives as
     * unsigned, so -1 becomes "ffffffff".
     */
    public static void appendHexString(int v, StringBuffer sb, String a, String b) { sb.append(Integer.toHexString(v)); sb.append(a); sb.append(b); }
    /**
     * An offset of 1 gives the last character. An offset of 0 or above the length throws
     * StringIndexOutOfBoundsException.
     */
    public static char charFromEnd(String s, int offset) { return s.charAt(s.length() - offset); }
    /**
     * Keys and values alternate in the arguments. Duplicate keys overwrite, so the later put wins.
     */
    public static void putFourEntries(int a, HashMap map, String k1, int b, String k2, int c, String k3, int d, String k4) { map.put(k1, a); map.put(k2, b); map.put(k3, c); map.put(k4, d); }
    /**
     * With offset equal to b, this moves from b toward a by fraction t. For example, a 10, b 2, t
     * 0.5 and offset 2 give 6.
     */
    public static double lerpDouble(double a, double b, double t, double offset) { return (a - b) * t + offset; }
    public static void setFormattedText(long size, StringBuilder sb, TextView view) { sb.append(FileUtils.formatSize(size)); view.setText(sb.toString()); }
    /**
     * Integer arithmetic: val * scale may overflow, and the division truncates toward zero. For
     * example, 7, 3, 2 and 1 give 21 / 2 + 1 = 11.
     */
    public static int scaleIntWithOffset(int val, int scale, int divisor, int offset) { return (val * scale) / divisor + offset; }
    public static void roundCorner(Rect r, float offset, Path p, float x) { p.lineTo(x, r.exactCenterY() + offset); }
    /**
     * Reads the byte at the flat index a * b + c. For example, 2, 10 and 3 read index 23.
     */
    public static int readByteAt(int a, int b, int c, byte[] arr) { return ErrorTable.readByte(arr, a * b + c); }
    public static void animateTranslationY(View v, long time, float y) { v.animate().setDuration(time).translationY(y); }
    /**
     * val is unboxed, so a null Float throws NullPointerException.
     */
    public static int roundProduct(Float val, float factor) { return Math.round(val * factor); }
    public static float scaleChain(float a, float b, float c, float d) { return (a * b / c) * d; }
    /**
     * int overflow wraps silently, so the result can be negative.
     */
    public static int hashMix(String s, int offset, int multiplier) { return (s.hashCode() + offset) * multiplier; }
    public static void animateAlpha(ViewPropertyAnimator anim, long time, float alpha) { anim.setDuration(time).alpha(alpha).start(); }
    public static Menu addMenuItem(PopupMenu popup, int groupId, int itemId, int order, String title) { popup.getMenu().add(groupId, itemId, order, title); return popup.getMenu(); }
    public static ViewPropertyAnimator animateTranslationX(View v, float x, long time) { return v.animate().translationX(x).setDuration(time); }
    public static RequestOptions.Builder createBuilder(int value) { RequestOptions.Builder builder = new RequestOptions.Builder(); builder.setValue(value); return builder; }
    /**
     * The parcel is recycled right after its binder is read, so the caller must not touch it
     * afterward.
     */
    public static BinderProxy asBinderInterface(Parcel data) { BinderProxy proxy = BinderProxy.Stub.asInterface(data.readStrongBinder()); data.recycle(); return proxy; }
    /**
     * The sink receives the whole builder, including any text that was already in it, not just the
     * encoded payload.
     */
    public static void appendAndSend(Sink sink, Payload payload, StringBuilder sb, String suffix) { sb.append(sink.encode(payload)); sb.append(suffix); sink.send(sb.toString()); }
    /**
     * Reads the binder from a but releases b, so the two parcels have different owners.
     */
    public static BinderProxy asBinderAndRecycle(Parcel a, Parcel b) { BinderProxy proxy = BinderProxy.Stub.asInterface(a.readStrongBinder()); ParcelHelper.release(b); return proxy; }
    public static void logWarning(String msg, int val, String tag) { Log.w(tag, msg + val); }
    public static WrappedException newWrappedException(String a, long n, String b, Throwable t) { return WrappedException.create(a + n + b, t); }
    public static void logWarningConcat(String s1, String s2, String tag) { Log.w(tag, s1 + s2); }
    public static double multiplyAddScale(double a, double b, double c, double d) { return (a * b + c) * d; }
    public static void putWrapped(String name, HashMap map, Short key) { map.put(key, new ErrorWrapper(name)); }
    /**
     * Adds the given layer to the list and hands back a fresh, separate layer.
     */
    public static DrawLayer addAndReturnNew(List list, DrawLayer layer) { list.add(layer); return new DrawLayer(); }
    public static void appendIntCharString(StringBuffer sb, int val, char sep, String s) { sb.append(val); sb.append(sep); sb.append(s); }
    /**
     * chainRequestW and chainRequestP differ only in calling withObserver or withObserverPrepend
     * with the same named wrapper.
     */
    public static Observable chainRequestW(String name, Observer observer, Observable observable) { return observable.withObserver(new ObserverWrapper(name, observer)); }
    public static void appendIntStrStr(StringBuffer sb, int val, String a, String b) { sb.append(val); sb.append(a); sb.append(b); }
    public static Observable chainRequestP(String name, Observer observer, Observable observable) { return observable.withObserverPrepend(new ObserverWrapper(name, observer)); }
    /**
     * a is unboxed, so a null Float throws NullPointerException. c of zero gives Infinity or NaN.
     */
    public static float spToPx(Float a, float b, float c) { return (a * b) / c; }
    public static Object getListItem(Level level, int index, List list, int listIndex) { Checks.checkListIndex(level.name(), index, list); return list.get(listIndex); }
    public static void appendIntThreeStr(StringBuffer sb, int idx, String a, String b, String c) { sb.append(idx); sb.append(a); sb.append(b); sb.append(c); }
    /**
     * Starts with a space so the state can follow existing text in sb.
     */
    public static String appendRecyclerState(RecyclerView rv, StringBuilder sb) { sb.append(" " + rv + ", adapter:" + rv.getAdapter() + ", layout:" + rv.getLayoutManager() + ", context:" + rv.getContext()); return sb.toString(); }
    public static void appendConstStrings(StringBuffer sb, Token token, String a, String b, String c) { sb.append(token); sb.append(a); sb.append(b); sb.append(c); }
    public static String appendClassName(Class clazz, StringBuilder sb, String suffix) { sb.append(clazz.getName()); sb.append(suffix); return sb.toString(); }
    public static void appendThreeStrings(StringBuffer sb, String a, String b, String c) { sb.append(a); sb.append(b); sb.append(c); }
    public static String concatInt(String fmt, int val) { return fmt + val; }
    public static void appendIntCharStr(StringBuilder sb, int val, char sep, String s) { sb.append(val); sb.append(sep); sb.append(s); }
    /**
     * The end trim comes before the start trim in the arguments. For example, "abcdef" with
     * trimEnd 1 and trimStart 2 gives "cde". Trims larger than the string throw
     * StringIndexOutOfBoundsException.
     */
    public static String substringTrim(String s, int trimEnd, int trimStart) { return s.substring(trimStart, s.length() - trimEnd); }
    public static void appendMixedFive(StringBuilder sb, int a, String b, int c, String d) { sb.append(a); sb.append(b); sb.append(c); sb.append(d); }
    public static String buildIndexedName(String s1, int val, String s2) { return s1 + val + s2; }
    public static void appendIntTwoStr(StringBuilder sb, int val, String a, String b) { sb.append(val); sb.append(a); sb.append(b); }
    public static String concatMixedFour(String s1, int a, String s2, int b) { return s1 + a + s2 + b; }
    public static void appendIntThreeStrBuilder(StringBuilder sb, int func, String a, String b, String c) { sb.append(func); sb.append(a); sb.append(b); sb.append(c); }
    /**
     * LookupInterpolator calls this with a as the next table value and offset and b as the current
     * one, which gives a linear blend.
     */
    public static float lerpFloat(float a, float b, float t, float offset) { return (a - b) * t + offset; }
    /**
     * The long is appended to whatever sb already holds, and the whole buffer is logged at warning
     * level.
     */
    public static void logLong(StringBuilder sb, long val, String tag) { sb.append(val); Log.w(tag, sb.toString()); }
    public static String concatLong(String s, long val) { return s + val; }
    public static void appendStrLongStr(StringBuilder sb, String a, long val, String b) { sb.append(a); sb.append(val); sb.append(b); }
    public static String concatLongStr(String s1, long val, String s2) { return s1 + val + s2; }
    public static void appendBoolStrings(StringBuilder sb, boolean flag, String a, String b, String c) { sb.append(flag); sb.append(a); sb.append(b); sb.append(c); }
}
