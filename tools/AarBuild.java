/*
 * Turns the AAR dependencies into what a Maven build of the Android app needs, in the order main
 * runs the steps: it unpacks each AAR and its jars, rewrites each AAR's res, makes one aapt
 * package run, then writes R sources for the libraries. The steps share static state: target is
 * set first, and frameworkNames and macros must be filled by readFramework and by collectMacros
 * over every library before rewriteTree runs. Work is reused across runs through empty stamp files
 * (.done, .aar-<name>, res-fixed.done) and framework-names.txt, so a step is skipped while its
 * stamp exists. A nonzero aapt exit ends the build with an IllegalStateException.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The build step that Maven can't do for AARs, run at generate-sources as a single-file program:
 * puts each AAR's classes on the class paths (target/classes, test AARs into target/test-classes),
 * rewrites what Debian's aapt v1 rejects in the AARs' resources, runs aapt over the app's res and the
 * AAR res into the resource APK that Robolectric loads, and writes R for the app (final ints, by aapt)
 * and for each library package (its own R.txt names with the ids aapt gave).
 *
 * Arguments: aarDir testAarDir appResDir manifest frameworkApk targetDir
 */
public class AarBuild {
    static Path target;
    /**
     * Entries of the form type/name, for example attr/textColor, read from the framework APK;
     * rewrite keeps an android: reference only if its entry is here.
     */
    static Set<String> frameworkNames = new HashSet<>();
    /**
     * Macro name to trimmed body, from every library's values files; with two definitions of one
     * name, the last file read wins (libraries in sorted order, test AARs last).
     */
    static Map<String, String> macros = new HashMap<>();

    public static void main(String[] args) throws Exception {
        Path aarDir = Paths.get(args[0]), testAarDir = Paths.get(args[1]);
        Path appRes = Paths.get(args[2]), manifest = Paths.get(args[3]);
        String framework = args[4];
        target = Paths.get(args[5]);
        Path work = target.resolve("aar-work");
        Files.createDirectories(work);

        List<Path> aars = list(aarDir), testAars = list(testAarDir);
        // Test AARs go first, so their classes land only in test-classes; their unpacked dirs join
        // libs below, so their resources still enter the APK.
        for (Path aar : testAars) extractClasses(aar, target.resolve("test-classes"), work);
        List<Path> libs = new ArrayList<>();
        for (Path aar : aars) {
            Path lib = extractClasses(aar, target.resolve("classes"), work);
            libs.add(lib);
        }
        // Relies on the work/<name> dirs that the test-AAR loop above has already made.
        for (Path aar : testAars) libs.add(work.resolve(name(aar)));

        // Resources: rewrite each AAR's res once (into <lib>/res-fixed).
        readFramework(framework, work);
        // All macros are gathered before any rewrite, so one AAR's macro can be expanded in
        // another's resources.
        for (Path lib : libs) collectMacros(lib.resolve("res"));
        for (Path lib : libs) {
            Path res = lib.resolve("res"), fixed = lib.resolve("res-fixed");
            // Rewritten once per library: if macros or the framework change later, res-fixed stays
            // as it is until res-fixed.done is deleted.
            if (Files.isDirectory(res) && !Files.exists(lib.resolve("res-fixed.done"))) {
                deleteTree(fixed);
                rewriteTree(res, fixed);
                Files.writeString(lib.resolve("res-fixed.done"), "");
            }
        }

        Path gen = target.resolve("generated-sources/r");
        // Cleared on each run, so no R remains for a library that was removed.
        deleteTree(gen);
        Files.createDirectories(gen);
        Path symbols = target.resolve("r-symbols");
        Files.createDirectories(symbols);
        // -m puts R.java under package dirs in the -J dir, -f overwrites outputs,
        // --auto-add-overlay lets later -S dirs add resources the first lacks, and -I resolves
        // android: references.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", framework));
        // The app's res goes first; with several -S dirs, aapt gives the first match priority, so
        // app resources override library ones.
        if (Files.isDirectory(appRes)) cmd.addAll(List.of("-S", appRes.toString()));
        for (Path lib : libs) {
            if (Files.isDirectory(lib.resolve("res-fixed"))) cmd.addAll(List.of("-S", lib.resolve("res-fixed").toString()));
        }
        cmd.addAll(List.of("-J", gen.toString(), "--output-text-symbols", symbols.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // R for each library package, from its R.txt names and the ids aapt gave.
        Map<String, String> ids = readSymbols(symbols.resolve("R.txt"));
        // The sorted map and sets make the generated files come out in the same order on every
        // run.
        Map<String, Set<String>> byPackage = new TreeMap<>();
        String appPackage = packageOf(Files.readString(manifest));
        for (Path lib : libs) {
            Path rtxt = lib.resolve("R.txt"), man = lib.resolve("AndroidManifest.xml");
            if (!Files.exists(rtxt) || !Files.exists(man)) continue;
            String pkg = packageOf(Files.readString(man));
            // The app's own R comes from aapt's -J output with final ints, so only other packages
            // get one here; a manifest without a package attribute is skipped.
            if (pkg == null || pkg.equals(appPackage)) continue;
            Set<String> names = byPackage.computeIfAbsent(pkg, k -> new TreeSet<>());
            for (String line : Files.readAllLines(rtxt)) {
                String[] f = line.trim().split("\\s+");
                // An R.txt line such as "int color primary <id>" becomes "color primary int"; only
                // the library's names are kept, and ids come from the app's symbols.
                if (f.length >= 3) names.add(f[1] + " " + f[2] + " " + f[0]);
            }
        }
        for (Map.Entry<String, Set<String>> e : byPackage.entrySet()) writeLibraryR(gen, e.getKey(), e.getValue(), ids);
    }

    static List<Path> list(Path dir) throws IOException {
        // A missing dir gives no AARs; the paths are sorted so the processing order is stable.
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    static String name(Path aar) {
        String n = aar.getFileName().toString();
        // Drops the ".aar" suffix, which list guarantees.
        return n.substring(0, n.length() - 4);
    }

    /** Unzips the AAR into work/<name> and its jars' classes into classesDir; returns work/<name>. */
    static Path extractClasses(Path aar, Path classesDir, Path work) throws IOException {
        Path lib = work.resolve(name(aar));
        Path stamp = lib.resolve(".done");
        Path classesStamp = classesDir.resolve(".aar-" + name(aar));
        // The classes stamp is inside classesDir, so cleaning target/classes forces this AAR to be
        // extracted again.
        if (Files.exists(stamp) && Files.exists(classesStamp)) return lib;
        // Clears what an interrupted earlier run may have left.
        deleteTree(lib);
        Files.createDirectories(lib);
        List<Path> jars = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory()) continue;
                Path out = lib.resolve(e.getName()).normalize();
                // Entries whose normalized path leaves lib, such as ones starting with "../", are
                // skipped.
                if (!out.startsWith(lib)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                if (e.getName().endsWith(".jar")) jars.add(out);
            }
        }
        Files.createDirectories(classesDir);
        for (Path jar : jars) {
            try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    // Jar manifests and signature files are kept out of the class path dir.
                    if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                    Path out = classesDir.resolve(e.getName()).normalize();
                    if (!out.startsWith(classesDir)) continue;
                    Files.createDirectories(out.getParent());
                    // A class that is in two jars keeps the copy from the jar extracted last.
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        // Stamps are written last, so an extraction that fails partway is redone on the next run.
        Files.writeString(stamp, "");
        Files.writeString(classesStamp, "");
        return lib;
    }

    /** Names of the framework's resources (type/name), to drop what API 29 doesn't know. */
    static void readFramework(String framework, Path work) throws Exception {
        // The dump is parsed once and cached; remove framework-names.txt after changing the
        // framework APK.
        Path cache = work.resolve("framework-names.txt");
        if (!Files.exists(cache)) {
            Process p = new ProcessBuilder("aapt", "dump", "resources", framework).redirectErrorStream(true).start();
            String dump = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            p.waitFor();
            // A dump line "spec resource <id> android:attr/textColor" adds attr/textColor.
            Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z]+/[A-Za-z0-9_.]+)").matcher(dump);
            StringBuilder sb = new StringBuilder();
            while (m.find()) sb.append(m.group(1)).append('\n');
            Files.writeString(cache, sb.toString());
        }
        frameworkNames.addAll(Files.readAllLines(cache));
    }

    /**
     * The lazy, DOTALL body stops at the first </macro>, even if the body spans several lines.
     */
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);

    static void collectMacros(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        for (Path f : files(res)) {
            // Only files in values, values-v21 and the like hold macro definitions.
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            Matcher m = MACRO.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
    }

    static List<Path> files(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            return s.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
    }

    static void rewriteTree(Path res, Path fixed) throws IOException {
        for (Path f : files(res)) {
            Path out = fixed.resolve(res.relativize(f).toString());
            Files.createDirectories(out.getParent());
            // Images and other non-XML files are copied unchanged.
            if (!f.toString().endsWith(".xml")) {
                Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
                continue;
            }
            boolean values = f.getParent().getFileName().toString().startsWith("values");
            Files.writeString(out, rewrite(Files.readString(f), values));
        }
    }

    /**
     * The order of steps matters: macros expand first so the values they bring in are then checked
     * against frameworkNames. An unknown macro name stays as it is, so the loop then runs all 10
     * passes; nesting deeper than 10 levels is left unexpanded.
     */
    static String rewrite(String xml, boolean values) {
        // @macro/x becomes its value (recursively); the definitions go.
        xml = MACRO.matcher(xml).replaceAll("");
        for (int i = 0; i < 10 && xml.contains("@macro/"); i++) {
            xml = replace(xml, Pattern.compile("@macro/([A-Za-z0-9_.]+)"), m -> macros.getOrDefault(m.group(1), m.group()));
        }
        // Framework colours newer than API 29: a plain grey.
        xml = replace(xml, Pattern.compile("@android:color/([A-Za-z0-9_]+)"),
                m -> frameworkNames.contains("color/" + m.group(1)) ? m.group() : "#ff888888");
        // android: attributes and style items that API 29 doesn't know: dropped.
        xml = replace(xml, Pattern.compile("\\s+android:([A-Za-z]+)=\"[^\"]*\""),
                m -> frameworkNames.contains("attr/" + m.group(1)) ? m.group() : "");
        // A style item is dropped with its leading whitespace, but only when its value has no
        // child element.
        xml = replace(xml, Pattern.compile("\\s*<item\\s+name=\"android:([A-Za-z]+)\"[^>]*>[^<]*</item>"),
                m -> frameworkNames.contains("attr/" + m.group(1)) ? m.group() : "");
        if (values) {
            // <id name="x"/> and <id name="x"></id> both become <item type="id" name="x"/>.
            xml = replace(xml, Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)"),
                    m -> "<item type=\"id\" name=\"" + m.group(1) + "\"/>");
            // <dimen name="w">50%</dimen> becomes <item name="w" type="dimen"
            // format="fraction">50%</item>.
            xml = replace(xml, Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>"),
                    m -> "<item name=\"" + m.group(1) + "\" type=\"dimen\" format=\"fraction\">" + m.group(2) + "</item>");
            // In a styleable, an android: attr takes no format; one unknown to API 29 becomes a local attr.
            xml = replace(xml, Pattern.compile("<declare-styleable[^>]*>.*?</declare-styleable>", Pattern.DOTALL), m ->
                    replace(m.group(), Pattern.compile("<attr\\b([^>]*?)(/?)>"), a -> {
                        Matcher n = Pattern.compile("name=\"android:([A-Za-z]+)\"").matcher(a.group(1));
                        if (!n.find()) return a.group();
                        if (!frameworkNames.contains("attr/" + n.group(1))) {
                            // <attr name="android:foo" format="color"/> with attr/foo unknown
                            // becomes <attr name="android_foo" format="float"/>; the tag's other
                            // attributes are dropped.
                            return "<attr name=\"android_" + n.group(1) + "\" format=\"float\"" + a.group(2) + ">";
                        }
                        // A known attribute keeps its other attributes and loses only format.
                        return "<attr" + a.group(1).replaceAll("\\s*format=\"[^\"]*\"", "") + a.group(2) + ">";
                    }));
        } else {
            // ="@id/x" becomes ="@+id/x", so an id that is only referenced still gets created;
            // other spellings are left alone.
            xml = xml.replace("=\"@id/", "=\"@+id/");
        }
        return xml;
    }

    interface Sub { String apply(Matcher m); }

    /**
     * quoteReplacement makes $ and \ in macro values and other replacement text literal instead of
     * group references.
     */
    static String replace(String s, Pattern p, Sub sub) {
        Matcher m = p.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(sub.apply(m)));
        m.appendTail(sb);
        return sb.toString();
    }

    static String packageOf(String manifest) {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
        // Takes the first package="..." in the text, or null when there is none.
        return m.find() ? m.group(1) : null;
    }

    /** "type name" to value, from aapt's R.txt. */
    static Map<String, String> readSymbols(Path rtxt) throws IOException {
        Map<String, String> ids = new HashMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            // The limit of 4 keeps a styleable array "{ <id>, <id> }" whole in the last field; the
            // Java type in the first field is dropped.
            String[] f = line.trim().split("\\s+", 4);
            if (f.length == 4) ids.put(f[1] + " " + f[2], f[3]);
        }
        return ids;
    }

    /**
     * The fields are public static but not final, unlike the app's R; a name with no id in ids is
     * skipped. Entry "color primary int" with id <v> writes "public static int primary = <v>;"
     * inside class color, and an array value is written as "new int[] {...}".
     */
    static void writeLibraryR(Path gen, String pkg, Set<String> names, Map<String, String> ids) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String entry : names) {
            String[] f = entry.split(" ");
            String value = ids.get(f[0] + " " + f[1]);
            if (value == null) continue;
            StringBuilder sb = types.computeIfAbsent(f[0], k -> new StringBuilder());
            sb.append("    public static ").append(f[2]).append(' ').append(f[1]).append(" = ")
                    .append(value.startsWith("{") ? "new int[] " + value : value).append(";\n");
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
            src.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        }
        src.append("}\n");
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, src.toString());
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order deletes children before their parents; a missing dir is a no-op.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
