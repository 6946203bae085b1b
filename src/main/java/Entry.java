/**
 * Holds one key, its value and cached hash, plus owning reader.
 */
public class Entry{
	String key;
	String value;
	int hash;
	private final ConfigReader owner;

	public Entry(ConfigReader reader){
		this.owner = reader;
	}
}
