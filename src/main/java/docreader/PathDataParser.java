/*
 * Turns a compact path string of letter commands and integer coordinates into drawing calls on an
 * Android Path. parseCommand consumes a run of letters and parseNumbers consumes everything up to
 * the next letter, both advancing the shared cursor position. addSegment then applies one
 * command's numbers to the target path and keeps the pen position in the point fields for later
 * relative commands. When the stroke modes and the ShapeGeometry call for arrows, it asks
 * PathGeometry for arrowhead geometry, stores the heads in pathStart and pathEnd, and pulls the
 * segment's first or last point back to the arrow's tail.
 */
package docreader;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import arrow.PathGeometry;
import arrow.PathResult;
import geometry.ShapeGeometry;

public class PathDataParser
{
	/**
	 * Shared instance; every cursor, buffer and pen field belongs to the instance, so calls
	 * through it for different strings must not interleave.
	 */
	public static PathDataParser instance = new PathDataParser();

	public static byte STROKE_PIXEL_MODE_NONE = (byte)(-1);
	public static byte STROKE_PIXEL_MODE_FIRST = (byte)1;
	public static byte STROKE_PIXEL_MODE_FULL = (byte)2;

	/**
	 * Pen state kept between addSegment calls: CURRENT_POINT is where the next segment starts,
	 * PREV_POINT is where the last drawn segment began, and absolute cubics set the two control
	 * points.
	 */
	public PointF PREV_POINT = new PointF();
	public PointF CONTROL_POINT_1 = new PointF();
	public PointF CONTROL_POINT_2 = new PointF();
	public PointF CURRENT_POINT = new PointF();

	/**
	 * Cursor shared by parseCommand and parseNumbers and never reset here, so a caller must set it
	 * to 0 before parsing a new string.
	 */
	public int position;

	public byte STROKE_PIXEL_MODE; //None
	public byte STROKE_PIXEL_MODE_CMD;

	/**
	 * Arrow-head paths from the most recent addSegment that produced a joint; a later call that
	 * produces none leaves them unchanged.
	 */
	public Path pathStart = null;
	public Path pathEnd = null;

	public PathDataParser()
	{
		// Start arrows need STROKE_PIXEL_MODE_CMD to be 0 and end arrows need STROKE_PIXEL_MODE to
		// be FULL, so no arrow is made until a caller changes these fields.
		STROKE_PIXEL_MODE_CMD = STROKE_PIXEL_MODE = STROKE_PIXEL_MODE_NONE; //none
	}

	/**
	 * Scratch storage reused on every call; parseNumbers returns a new array copied from numbers,
	 * so its result survives the next clear().
	 */
	public StringBuilder buffer = new StringBuilder();
	public List<Integer> numbers = new ArrayList<Integer>();
	/**
	 * Reads up to the next letter or the end and leaves position on that letter for parseCommand.
	 * Each group yields exactly two values, with 0 for a missing half: "10,20,30,40" gives
	 * [10,20,30,40], ",5" gives [0,5] and "10 20" gives [10,0,20,0]. Other characters are skipped,
	 * and a lone '-' makes parseInt throw NumberFormatException.
	 */
	public final Integer[] parseNumbers(String d)
	{
		int[] n = new int[2];
		numbers.clear();

		while (position < d.length() && !Character.isLetter(d.charAt(position)))
		{
			char c = d.charAt(position);
			if (!Character.isDigit(c) && c != '-' && c != ',')
			{
				position++;
				continue;
			}
			n[0] = n[1] = 0;

			buffer.delete(0, buffer.length());
			while (position < d.length() && (Character.isDigit(d.charAt(position)) || d.charAt(position) == '-'))
			{
				buffer.append(d.charAt(position++));
			}
			if (buffer.length() > 0)
				n[0] = Integer.parseInt(buffer.toString());

			if (position < d.length() && d.charAt(position) == ',')
			{
				position++;

				buffer.delete(0, buffer.length());
				while (position < d.length() && (Character.isDigit(d.charAt(position)) || d.charAt(position) == '-'))
				{
					buffer.append(d.charAt(position++));
				}
				if (buffer.length() > 0)
					n[1] = Integer.parseInt(buffer.toString());

				// Consuming this separator keeps it from starting a group with an empty first
				// half; without it, "10,20,30" would give [10,20,0,30].
				if (position < d.length() && d.charAt(position) == ',')
					position++;

			}
			numbers.add(n[0]);
			numbers.add(n[1]);

		}

		return numbers.toArray(new Integer[numbers.size()]);
	}

	/**
	 * n holds absolute points for types 1 and 2 and offsets from CURRENT_POINT for types 6 and 7.
	 * Curves take six values per segment and lines take two. A start arrow is only added when
	 * STROKE_PIXEL_MODE_CMD is 0, and an end arrow only when the mode is FULL.
	 */
	public final void addSegment(ShapeGeometry path_attr, int path_type, Path target_path, byte move_type, Integer[] n)
	{
		PathResult startPathJoint = null;
		PathResult endPathJoint = null;
		int length;

		// The start arrow is computed from the first segment traced backwards, running from its
		// far point (for a cubic, its end point and then its two controls in reverse order)
		// towards CURRENT_POINT, using headEnd.
		if (STROKE_PIXEL_MODE_CMD == 0 && path_attr != null && path_attr.hasStartArrow())
		{
			if (move_type == 1 && n.length >= 2)
			{
				startPathJoint = PathGeometry.lineEndpoint(n[0], n[1], CURRENT_POINT.x, CURRENT_POINT.y, path_attr.headEnd, path_type);
			}
			else if (move_type == 2 && n.length >= 6)
			{
				startPathJoint = PathGeometry.cubicEndpoint(n[4], n[5], n[2], n[3], n[0], n[1], CURRENT_POINT.x, CURRENT_POINT.y, path_attr.headEnd, path_type);
			}
			else if (move_type == 6 && n.length >= 2)
			{
				startPathJoint = PathGeometry.lineEndpoint(n[0] + CURRENT_POINT.x, n[1] + CURRENT_POINT.y, CURRENT_POINT.x, CURRENT_POINT.y, path_attr.headEnd, path_type);
			}
			else if (move_type == 7 && n.length >= 6)
			{
				startPathJoint = PathGeometry.cubicEndpoint(n[4] + CURRENT_POINT.x, n[5] + CURRENT_POINT.y, n[2] + CURRENT_POINT.x, n[3] + CURRENT_POINT.y, n[0] + CURRENT_POINT.x, n[1] + CURRENT_POINT.y, CURRENT_POINT.x, CURRENT_POINT.y, path_attr.headEnd, path_type);
			}
		}

		// Only the last segment feeds the end arrow. With a single segment it starts at
		// CURRENT_POINT; with more, it starts at the previous segment's end, which for cubics sits
		// at length-8 and length-7 (n[4], n[5] when there are twelve values).
		if (STROKE_PIXEL_MODE == STROKE_PIXEL_MODE_FULL && path_attr != null && path_attr.hasEndArrow())
		{
			length = n.length;
			if (move_type == 1 && length >= 2)
			{
				if (length <= 2)
					endPathJoint = PathGeometry.lineEndpoint(CURRENT_POINT.x, CURRENT_POINT.y, n[length - 2], n[length - 1], path_attr.tailEnd, path_type);
				else
					endPathJoint = PathGeometry.lineEndpoint(n[length - 4], n[length - 3], n[length - 2], n[length - 1], path_attr.tailEnd, path_type);
			}
			else if (move_type == 2 && length >= 6)
			{
				if (length <= 6)
					endPathJoint = PathGeometry.cubicEndpoint(CURRENT_POINT.x, CURRENT_POINT.y, n[length - 6], n[length - 5], n[length - 4], n[length - 3], n[length - 2], n[length - 1], path_attr.tailEnd, path_type);
				else
					endPathJoint = PathGeometry.cubicEndpoint(n[length - 8], n[length - 7], n[length - 6], n[length - 5], n[length - 4], n[length - 3], n[length - 2], n[length - 1], path_attr.tailEnd, path_type);
			}
			else if (move_type == 6 && length >= 2)
			{
				if (length <= 2)
					endPathJoint = PathGeometry.lineEndpoint(CURRENT_POINT.x, CURRENT_POINT.y, (float)n[length - 2] + CURRENT_POINT.x, (float)n[length - 1] + CURRENT_POINT.y, path_attr.tailEnd, path_type);
				else
					endPathJoint = PathGeometry.lineEndpoint((float)n[length - 4] + CURRENT_POINT.x, (float)n[length - 3] + CURRENT_POINT.y, (float)n[length - 2] + CURRENT_POINT.x, (float)n[length - 1] + CURRENT_POINT.y, path_attr.tailEnd, path_type);
			}
			else if (move_type == 7 && length >= 6)
			{
				if (length <= 6)
					endPathJoint = PathGeometry.cubicEndpoint(CURRENT_POINT.x, CURRENT_POINT.y, (float)n[length - 6] + CURRENT_POINT.x, (float)n[length - 5] + CURRENT_POINT.y, (float)n[length - 4] + CURRENT_POINT.x, (float)n[length - 3] + CURRENT_POINT.y, (float)n[length - 2] + CURRENT_POINT.x, (float)n[length - 1] + CURRENT_POINT.y, path_attr.tailEnd, path_type);
				else
					endPathJoint = PathGeometry.cubicEndpoint((float)n[length - 8] + CURRENT_POINT.x, (float)n[length - 7] + CURRENT_POINT.y, (float)n[length - 6] + CURRENT_POINT.x, (float)n[length - 5] + CURRENT_POINT.y, (float)n[length - 4] + CURRENT_POINT.x, (float)n[length - 3] + CURRENT_POINT.y, (float)n[length - 2] + CURRENT_POINT.x, (float)n[length - 1] + CURRENT_POINT.y, path_attr.tailEnd, path_type);
			}
		}

		// reset() discards everything target_path holds, so the path restarts at the arrow's tail.
		// CURRENT_POINT stays at the segment start. A null headEnd gives style 0.
		if (startPathJoint != null)
		{
			pathStart = startPathJoint.path;
			target_path.reset();
			float joint_start_x = CURRENT_POINT.x;
			float joint_start_y = CURRENT_POINT.y;
			float joint_mid_x = startPathJoint.point.x;
			float joint_mid_y = startPathJoint.point.y;
			byte joint_style = path_attr.headEnd != null ? path_attr.headEnd.type : 0;
			PointF p = PathGeometry.getArrowTailPoint(joint_start_x, joint_start_y, joint_mid_x, joint_mid_y, joint_style);
			target_path.moveTo(p.x, p.y);
		}

		// Both joints were computed before this point because this step overwrites the last pair
		// of n in place, which is the pair the start arrow read when there is only one segment.
		// The caller's array changes. Relative types subtract the base again so the pair stays an
		// offset. Example: with CURRENT_POINT (10,10) and type 6 offset (20,0), the absolute end
		// is (30,10), and a tail at (27.6,10) is stored as (17,0) because the int cast truncates.
		if (endPathJoint != null)
		{
			pathEnd = endPathJoint.path;
			length = n.length;
			float base_x = (move_type == 6 || move_type == 7) ? CURRENT_POINT.x : 0.0f;
			float base_y = (move_type == 6 || move_type == 7) ? CURRENT_POINT.y : 0.0f;
			PointF p = PathGeometry.getArrowTailPoint((float)n[length - 2] + base_x, (float)n[length - 1] + base_y, endPathJoint.point.x, endPathJoint.point.y, path_attr.getEndArrowType());
			n[length - 2] = (int)(p.x - base_x);
			n[length - 1] = (int)(p.y - base_y);
		}

		// Uses one pair, or a single x. Any other count, including none or more than one pair,
		// moves to (0,0). PREV_POINT is not updated.
		if (move_type == 0)
		{
			float x = 0.0f;
			float y = 0.0f;

			if (n.length == 2)
			{
				x = n[0];
				y = n[1];
			}
			else if (n.length == 1)
			{
				x = n[0];
			}

			target_path.moveTo(x, y);
			CURRENT_POINT.set(x, y);
		}
		else if (move_type == 1)
		{
			length = n.length;
			// The length - 1 bound skips an unpaired trailing value; after the loop PREV_POINT
			// holds the start of the last line drawn.
			for (int i = 0; i < length - 1; i+=2)
			{
				target_path.lineTo(n[i], n[i+1]);
				PREV_POINT.set(CURRENT_POINT);
				CURRENT_POINT.set(n[i], n[i+1]);
			}
		}
		else if (move_type == 2)
		{
			length = n.length;
			// Only complete groups of six are drawn, and CURRENT_POINT ends at the last group's
			// end point.
			for (int i = 0; i < length - 5; i+=6)
			{
				target_path.cubicTo(n[i], n[i+1], n[i+2], n[i+3], n[i+4], n[i+5]);
				PREV_POINT.set(CURRENT_POINT);

				CONTROL_POINT_1.set(n[i], n[i+1]);
				CONTROL_POINT_2.set(n[i+2], n[i+3]);

				CURRENT_POINT.set(n[i+4], n[i + 5]);
			}
		}
		else if (move_type == 3)
		{
			// A close does not move CURRENT_POINT.
			target_path.close();
		}
		else if (move_type == 5)
		{
			// Only a count of one or two values moves the pen; any other count offsets by (0,0)
			// and leaves it in place.
			if (n.length == 2)
			{
				target_path.rMoveTo(n[0], n[1]);
				PREV_POINT.set(CURRENT_POINT);
				CURRENT_POINT.offset(n[0], n[1]);
			}
			else if (n.length == 1)
			{
				target_path.rMoveTo(n[0], 0);
				PREV_POINT.set(CURRENT_POINT);
				CURRENT_POINT.offset(n[0], 0);
			}
			else
			{
				target_path.rMoveTo(0.0f, 0.0f);
				PREV_POINT.set(CURRENT_POINT);
				CURRENT_POINT.offset(0.0f, 0.0f);
			}
		}
		else if (move_type == 6)
		{
			length = n.length;
			// Offsets chain: each pair is added to the point reached by the one before, both in
			// target_path and in CURRENT_POINT.
			for (int i = 0; i < length - 1; i += 2)
			{
				target_path.rLineTo(n[i], n[i + 1]);
				PREV_POINT.set(CURRENT_POINT);
				CURRENT_POINT.offset(n[i], n[i + 1]);
			}
		}
		else if (move_type == 7)
		{
			length = n.length;
			// As with type 2, an incomplete trailing group is ignored, and CURRENT_POINT moves by
			// each group's end offset.
			for (int i = 0; i < length - 5; i += 6)
			{
				target_path.rCubicTo(n[i], n[i + 1], n[i + 2], n[i + 3], n[i + 4], n[i + 5]);
				PREV_POINT.set(CURRENT_POINT);

				CONTROL_POINT_1.offset(n[i], n[i + 1]);
				CONTROL_POINT_2.offset(n[i + 2], n[i + 3]);

				CURRENT_POINT.offset(n[i + 4], n[i + 5]);
			}
		}
	}


	/**
	 * Consumes the whole run of letters and maps it, ignoring case, to a segment type, or to -1
	 * when nothing matches or the run is empty. addSegment acts only on types 0, 1, 2, 3, 5, 6 and
	 * 7.
	 */
	public final byte parseCommand(String d)
	{
		buffer.delete(0, buffer.length());

		while (position < d.length() && Character.isLetter(d.charAt(position)))
		{
			buffer.append(d.charAt(position++));
		}

		String command = buffer.toString();

		// Drop a two-letter prefix
		if (command.contains("h") && command.length() >= 2) 
		{
			command = command.substring(2);
		}

		if ("m".equalsIgnoreCase(command))
			return 0;
		else if ("l".equalsIgnoreCase(command))
			return 1;
		else if ("c".equalsIgnoreCase(command))
			return 2;
		else if ("x".equalsIgnoreCase(command))
			return 3;
		else if ("e".equalsIgnoreCase(command))
			return 4;
		else if ("t".equalsIgnoreCase(command))
			return 5;
		else if ("r".equalsIgnoreCase(command))
			return 6;
		else if ("v".equalsIgnoreCase(command))
			return 7;
		else if ("nf".equalsIgnoreCase(command))
			return 8;
		else if ("ns".equalsIgnoreCase(command))
			return 9;
		else if ("ae".equalsIgnoreCase(command))
			return 10;
		else if ("al".equalsIgnoreCase(command))
			return 11;
		else if ("at".equalsIgnoreCase(command))
			return 12;
		else if ("ar".equalsIgnoreCase(command))
			return 13;
		else if ("wa".equalsIgnoreCase(command))
			return 14;
		else if ("wr".equalsIgnoreCase(command))
			return 15;
		else if ("qx".equalsIgnoreCase(command))
			return 16;
		else if ("qy".equalsIgnoreCase(command))
			return 17;
		else if ("qb".equalsIgnoreCase(command))
			return 18;
		else if (command.contains("x") || command.contains("X"))
		{
			// Treat as a close and step back so the following letters are read again
			position -= (command.length() - 1);
			// After the step back only the first letter counts as consumed: "xm" returns 3 and
			// leaves position on "m" for the next call.
			return 3;
		}

		// Unknown runs stay consumed, so parsing continues past them.
		return -1;
	}
}
