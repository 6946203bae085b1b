import java.io.InputStream;

/**
 * Holds at most 1024 key/value pairs read from a text resource, one pair per line.
 */
public class ConfigReader{
	final int capacity = 1024;
	String separators = ":=\t\r,";
	Entry[]  entries = new Entry[capacity];
	int count = 0;

	//----------------------------------------------------------------
	public ConfigReader(){

	}

	//----------------------------------------------------------------
	public ConfigReader(String fileName){
		loadResource(fileName);
	}

	// fields:{ key1 [ ] value [:=\t ] key 2 [ ] value }
	//----------------------------------------------------------------
	public int loadResource(String fileName){
		int status = 0, bytesRead = 0;
		byte[]data = null;
		InputStream in = this.getClass().getResourceAsStream(fileName);
		if (in != null) {
			try {
				// Reads to the end: a single read may return less than the whole file.
				java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
				byte[] chunk = new byte[1024];
				while ((bytesRead = in.read(chunk)) != -1) {
					all.write(chunk, 0, bytesRead);
				}
				data = all.toByteArray();
				in.close();
			}
			catch (Exception e) {}
			String record = null;
			int i, j, k = 0;
			String text = new String(data);
			// ---- Parse records from data array -----
			try {
				while (k < text.length()) {
					// Records end at newline; a last line without one runs to the end of the text.
					j = text.indexOf("\n", k);
					j = (j == -1) ? text.length() : j;
					record = text.substring(k, j);
					record = record.trim();
					k = j + 1;
					i = 0;
					// ---- Parse fields from current record -----
					if (record.length() == 0) continue; // blank line ?
					if (record.charAt(0) == '#') continue; // comment?
					while (i < separators.length()) {
						j = separators.charAt(i);
						// Every separator becomes a space, so a key cannot contain any of them.
						record = record.replace((char) j, ' ');
						i++;
					}
					record = record.trim();
					if (record.length() == 0) continue; // blank line ?
					// A line with a key and no value is skipped, so its key reads as not found.
					i = record.indexOf(' ');
					if (i == -1) continue;
					String key = record.substring(0, i);
					String value = record.substring(i + 1, record.length());
					this.put(key.trim(), value.trim());
				} // end while(k<text.length
			} // end try
			catch (Exception e) {
				status = -2;
			}
		} // end if(in != null)
		else
		  status = -1;
		// 0 means success, -1 a missing resource, -2 a parse failure partway through.
		return status;
	}

	//----------------------------------------------------------------
	public void setSeparators(String separators){
		this.separators = separators;
	}

	//----------------------------------------------------------------
	public String getValue(String key){
		int i, hashCode = key.hashCode();
		for(i=0;i<count;i++){
			// The hash code is compared first; the key itself decides between keys with equal
			// hashes.
			if(entries[i].hash == hashCode && entries[i].key.equals(key))
				return entries[i].value; // found string
		}
		return null;
	}

	//----------------------------------------------------------------
	public int getInt(String key){
		String value = getValue(key);
		if(value == null)
			return 0; // not found
		return Integer.parseInt(value);
	}

	//----------------------------------------------------------------
	public int getIntArray(String key, int[] intArray){
		// ---- Extract space delimited number From current record -----
		String value = getValue(key);
		int i = 0, sPos;
		if (value == null)
			return 0; // not found
		while ((sPos = value.indexOf(' ')) != -1) {
			intArray[i] = Integer.parseInt(value.substring(0, sPos));
			value = value.substring(sPos + 1, value.length());
			value = value.trim();
			i++;
		}
		if (value.length() > 0) {
			intArray[i] = Integer.parseInt(value);
			value = value.substring(sPos + 1, value.length());
			value = value.trim();
			i++;
		}
		return i;
	}

	//----------------------------------------------------------------
	public int getStringArray(String key, String[] strArray){
		// ---- Extract space delimited string array from current record -----
		String value = getValue(key);
		int i = 0, sPos;
		if (value == null)
			return 0; // not found
		while ((sPos = value.indexOf(' ')) != -1) {
			strArray[i] = value.substring(0, sPos);
			value = value.substring(sPos + 1, value.length());
			value = value.trim();
			i++;
		}
		if (value.length() > 0) {
			strArray[i] = value;
			i++;
		}
		return i;
	}

	//----------------------------------------------------------------
	public void put(String key, String value){
		// Entries past capacity are dropped silently; duplicate keys are stored again, not
		// replaced.
		if(count < capacity){
			entries[count] = new Entry(this);
			entries[count].key = key;
			entries[count].value = value;
			entries[count].hash = key.hashCode();
			count ++;
		}
	}

	//----------------------------------------------------------------
	public void reset(){
		for(int i=0;i<count;i++){
		}
	}
}
