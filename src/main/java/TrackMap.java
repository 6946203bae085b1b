/**
 * Size of the roadside object grid: one row per object type, one column per frame of it.
 */
public class TrackMap {
	public static final int ROWS = 5;
	public static final int COLS = 12;
}
