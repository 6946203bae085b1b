import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class MainCanvas extends
        GameCanvas
        implements
        Runnable {

    public void loadUserInfo() {
        byte[] byteUserID = readRecordStore("UserID");
        byte[] byteID = readRecordStore("PhoneID");
        if (byteUserID != null) {
            try {
                // Both ids are stored as UTF-8.
                userId = new String(byteUserID, "UTF-8");
                phoneId = new String(byteID, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }

            System.out.println(new StringBuffer().append("User ID: ").append(userId).toString());
            System.out.println(new StringBuffer().append("Phoe ID: ").append(phoneId).toString());
        }
    }

    public void loadRecords() {
        // Layout: amount, keyMode, then 60 times of 3 bytes each. A non-empty record shorter than
        // 182 bytes throws.
        int pos = 2;
        byte[] saved;
        if ((saved = this.readRecordStore("popkart3")) != null && saved.length != 0) {
            this.amount = saved[0];
            this.keyMode = saved[1];

            if (this.cells2 == null) {
                this.cells2 = new TrackCell[4][5];
            }

            if (this.menuSet.cells == null) {
                this.menuSet.cells = new TrackCell[4][5];
            }

            this.amount = saved[0];
            this.keyMode = saved[1];

            // Each time is stored as three bytes: hours, minutes, seconds.
            for (int slot = 0; slot < 60; ++slot) {
                // Bytes are signed, so a stored value above 127 comes back negative. Example:
                // bytes 1, 2, 3 give 3600 + 120 + 3 = 3723.
                this.frameTimes[slot] = (long) (3600 * saved[pos]);
                ++pos;
                this.frameTimes[slot] += (long) (60 * saved[pos]);
                ++pos;
                this.frameTimes[slot] += (long) saved[pos];
                ++pos;
            }
        } else {
            System.out.println("11111111111111111111111111");

            for (int i = 0; i < this.frameTimes.length; ++i) {
                this.frameTimes[i] = 0L;
            }

        }
    }

    public byte[] readRecordStore(String name) {
        RecordStore rs = null;
        byte[] recordBytes = null;

        try {
            rs = RecordStore.openRecordStore(name, false);
            ByteArrayOutputStream strm = new ByteArrayOutputStream();
            int numRecords = rs.getNumRecords();

            // Records are joined in id order 1..n. A missing id throws, and the whole read then
            // returns null.
            for (int i = 1; i <= numRecords; ++i) {
                strm.write(rs.getRecord(i));
            }

            rs.closeRecordStore();
            // Cleared so the close below does not run a second time.
            rs = null;
            recordBytes = strm.toByteArray();
        } catch (Throwable e) {
            // A store that does not exist also lands here and yields null.
            recordBytes = null;
        }

        if (rs != null) {
            try {
                rs.closeRecordStore();
            } catch (Throwable e) {
            }
        }

        return recordBytes;
    }

    public boolean writeRecordStore(String name, byte[] data) {
        try {
            // The old store is deleted so new records never follow stale ones.
            RecordStore.deleteRecordStore(name);
        } catch (Exception e) {
        }

        boolean success = true;
        // With null data the store is only deleted and the result is true.
        if (data != null) {
            RecordStore rs = null;

            try {
                rs = RecordStore.openRecordStore(name, true);
                int _maxRSSize = 589824;
                // Ceiling division into 589824-byte records. Example: 600000 bytes give two
                // records, 589824 and 10176.
                int _numRecords = (data.length + _maxRSSize - 1) / _maxRSSize;
                int offset = 0;

                for (int i = 1; i <= _numRecords; ++i) {
                    int _len = data.length - offset;
                    if (_len > _maxRSSize) {
                        _len = _maxRSSize;
                    }

                    rs.addRecord(data, offset, _len);
                    offset += _len;
                }
            } catch (Exception e) {
                success = false;
            }

            if (rs != null) {
                try {
                    rs.closeRecordStore();
                } catch (Exception e) {
                }
            }
        }

        return success;
    }

    public void insertScore(long record) {
        // Each track owns three ascending slots at stage * 15 + selectedIndex * 3 (4 stages of 5
        // tracks, 60 in all). A 0 slot is empty.
        if (this.frameTimes[this.stage * 15 + this.selectedIndex * 3] == 0L) {
            this.frameTimes[this.stage * 15 + this.selectedIndex * 3] = record;
        } else {
            if (this.frameTimes[this.stage * 15 + this.selectedIndex * 3 + 1] == 0L) {
                if (record < this.frameTimes[this.stage * 15 + this.selectedIndex * 3]) {
                    this.frameTimes[this.stage * 15 + this.selectedIndex * 3 + 1] = this.frameTimes[this.stage * 15 + this.selectedIndex * 3];
                    this.frameTimes[this.stage * 15 + this.selectedIndex * 3] = record;
                } else {
                    this.frameTimes[this.stage * 15 + this.selectedIndex * 3 + 1] = record;
                }
            } else if (this.frameTimes[this.stage * 15 + this.selectedIndex * 3 + 2] == 0L) {
                if (record < this.frameTimes[this.stage * 15 + this.selectedIndex * 3]) {
                    this.frameTimes[this.stage * 15 + this.selectedIndex * 3 + 2] = this.frameTimes[this.stage * 15 + this.selectedIndex * 3 + 1];
                    this.frameTimes[this.stage * 15 + this.selectedIndex * 3 + 1] = this.frameTimes[this.stage * 15 + this.selectedIndex * 3];
                    this.frameTimes[this.stage * 15 + this.selectedIndex * 3] = record;
                } else if (record < this.frameTimes[this.stage * 15 + this.selectedIndex * 3 + 1]) {
                    this.frameTimes[this.stage * 15 + this.selectedIndex * 3 + 2] = this.frameTimes[this.stage * 15 + this.selectedIndex * 3 + 1];
                    this.frameTimes[this.stage * 15 + this.selectedIndex * 3 + 1] = record;
                } else {
                    this.frameTimes[this.stage * 15 + this.selectedIndex * 3 + 2] = record;
                }
            } else {
                // With all three filled, a record that is not strictly faster than some slot is
                // dropped. Ties keep the older time first.
                for (int i = 0; i < 3; ++i) {
                    if (record < this.frameTimes[this.stage * 15 + this.selectedIndex * 3 + i]) {
                        for (int j = 2; j > i; --j) {
                            this.frameTimes[this.stage * 15 + this.selectedIndex * 3 + j] = this.frameTimes[this.stage * 15 + this.selectedIndex * 3 + j - 1];
                        }

                        this.frameTimes[this.stage * 15 + this.selectedIndex * 3 + i] = record;
                        break;
                    }
                }
            }
        }

        for (int i = 0; i < this.frameTimes.length; ++i) {
            System.out.println(new StringBuffer().append("g_nRecord[").append(i).append("] = ").append(this.frameTimes[i]).toString());
        }

    }

    public boolean prepareMusic(int musicID) {
        // An existing non-closed player (state 0 is CLOSED) is reused whatever musicID asks for.
        if (this.music != null && this.music.getState() != 0) {
            return true;
        }
        try {
            Class cls = this.getClass();
            // Resources are named "/<id>.mid". getResource returns null before the init level is
            // raised.
            String _fn = new StringBuffer().append("/").append(musicID).append(".mid").toString();
            InputStream _is = null;
            _is = getResource(cls, _fn);
            if (_is == null) {
                return false;
            }

            this.music = Manager.createPlayer(_is, "audio/midi");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void playMusic(int musicID, int times) {
        this.stopMusic();
        if (this.prepareMusic(musicID)) {
            try {
                // Per MMAPI, -1 loops forever and 0 throws (swallowed below).
                this.music.setLoopCount(times);
                // 100 is UNREALIZED and 200 is REALIZED. Both must reach PREFETCHED before start.
                if (this.music.getState() == 100) {
                    this.music.realize();
                    this.music.prefetch();
                } else if (this.music.getState() == 200) {
                    this.music.prefetch();
                }

                this.music.start();
            } catch (Exception e) {
            }
        }
    }

    public boolean stopMusic() {
        try {
            if (this.music != null) {
                // 400 is STARTED and 300 is PREFETCHED. Players in other states are dropped
                // without close.
                if (this.music.getState() == 400) {
                    this.music.stop();
                    this.music.close();
                } else if (this.music.getState() == 300) {
                    this.music.close();
                }

                this.music = null;
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    public void handleKeyPress(int musicID, int times) {
        // Step 2 plays nothing. Step 1 plays all but ids 0 and 23. Step 0 plays only 0, 17, 2 and
        // 23.
        if (this.loadStep != 2
                && (this.loadStep == 1 && musicID != 0 && musicID != 23
                || this.loadStep == 0 && (musicID == 0 || musicID == 17 || musicID == 2 || musicID == 23))) {
            this.playMusic(musicID, times);
        }
    }

    private byte version = 2;
    private byte[] buffer;
    private int bufferLength;
    private long byteCount;
    private int h0;
    private int h1;
    private int h2;
    private int h3;
    private int h4;
    private int sboxX;
    private int sboxY;
    private final byte[] sbox = new byte[256];
    private int[] words;

    // RC4 key schedule
    private void rc4Init(byte[] pass) {
        for (int i = 0; i < 256; ++i) {
            this.sbox[i] = (byte) i;
        }

        int n = 0;

        for (int i = 0; i < 256; ++i) {
            // & binds looser than +, so the sum is masked to 0..255. Signed sbox bytes can be
            // negative, and the mask keeps the index in range. pass must be non-empty or i %
            // pass.length throws.
            n = n + this.sbox[i] + pass[i % pass.length] & 255;
            byte temp = this.sbox[i];
            this.sbox[i] = this.sbox[n];
            this.sbox[n] = temp;
        }

        this.sboxX = 0;
        this.sboxY = 0;
    }

    // Multiplicative hash over the string's bytes, taken from the last byte to the first.
    private static final int hashKey(String s) {
        byte[] bytes = s.getBytes();
        int hash = 147;

        try {
            int length = bytes.length;

            while (length > 0) {
                --length;
                // * binds tighter than ^. Bytes are signed, so values above 127 XOR in as
                // negatives.
                hash = 147 * hash ^ bytes[length];
            }

            return hash;
        } catch (Exception e) {
            return hash;
        }
    }

    private static MIDlet midlet;

    public static Displayable getCurrentDisplayable() {
        // Returns null until incInitLevel has run at least once.
        return (Display.getDisplay(midlet).getCurrent() == null ? null : ((initLevel < 1) ? null : Display.getDisplay(midlet).getCurrent()));
    }

    private static int initLevel;

    private void incInitLevel() {
        ++initLevel;
    }

    private static int readInt(byte[] data, int ofs) {
        return ((data[ofs] & 0xFF) << 24) | ((data[ofs + 1] & 0xFF) << 16) | ((data[ofs + 2] & 0xFF) << 8) | (data[ofs + 3] & 0xFF);
    }

    // Layout: version byte, 7 salt bytes, then an RC4-encrypted body whose
    // last 20 bytes are a SHA-1 check over the header and the decrypted content.
    private byte[] decryptData(byte[] key, byte[] data) {
        int len = data.length;
        // Input must hold at least 36 bytes (8-byte header, 8 bytes of length and marker, 20-byte
        // digest), and its first byte must match version. Any mismatch throws
        // IllegalArgumentException. For a 100-byte input, text has 92 bytes, the digest sits at
        // text[72..91] and 64 content bytes follow the two header ints.
        if (len >= 36 && data[0] == version) {
            this.sha1Reset();
            sha1Update(data, 1, 7);
            sha1Update(key, 0, key.length);
            // The cipher key is the digest of the 7 salt bytes followed by the key, so the same
            // key with a different salt gives a different stream.
            rc4Init(sha1Digest());
            byte[] text = new byte[len - 8];
            rc4Crypt(data, 8, text, 0, len - 8);
            sha1Reset();
            sha1Update(data, 0, 8);
            // The check covers the 8 clear header bytes plus every decrypted byte before the
            // trailing 20.
            sha1Update(text, 0, len - 28);
            byte[] keyData = sha1Digest();

            for (int i = 0; i < 20; ++i) {
                if (keyData[i] != text[len - 28 + i]) {
                    throw new IllegalArgumentException();
                }
            }

            int textLength = readInt(text, 0);
            int marker = readInt(text, 4);
            // The stored length must be at least len - 36 or the copy throws. If it is larger, the
            // extra tail of r stays zero.
            byte[] r = new byte[textLength];
            // The second header int must be -1.
            if (marker == -1) {
                System.arraycopy(text, 8, r, 0, len - 36);
                return r;
            } else {
                throw new IllegalArgumentException();
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    private byte[] decryptAssets() {
        try {
            byte[] key = new byte[16];
            // The 16-byte key joins two decoded 8-character strings. Each must give at least 8
            // bytes.
            System.arraycopy(decodeString("9e5575d@").getBytes(), 0, key, 0, 8);
            System.arraycopy(decodeString("318gce3d").getBytes(), 0, key, 8, 8);
            return this.decryptData(key, data);
        } catch (Exception e) {
            return null;
        }
    }

    private void initStrings() {
        try {
            data = decryptAssets();
            int ofs = 0;
            int i;
            for (i = 0; i < stringCache.length; ++i) {
                // Each entry is the decimal text of a big-endian int read from the start of the
                // decrypted data.
                stringCache[i] = new StringBuffer().append("").append(((data[ofs++] & 0xFF) << 24) | ((data[ofs++] & 0xFF) << 16) | ((data[ofs++] & 0xFF) << 8) | (data[ofs++] & 0xFF)).toString();
            }

            // The image starts at byte 80, so the ints read above must end by then (at most 20
            // entries).
            this.logo = Image.createImage(data, 80, data.length - 80);
            data = null;
            if (this.logo == null) {
                midlet.notifyDestroyed();
            }
        } catch (Exception e) {
            data = null;
            // Any failure, including a null result from decryptAssets, ends the MIDlet.
            midlet.notifyDestroyed();
        }

    }

    private void rc4Crypt(byte[] input, int iOff, byte[] output, int oOff, int len) {
        // Position state is carried in sboxX/sboxY, so consecutive calls continue one keystream.
        int x = this.sboxX;
        int y = this.sboxY;

        for (int e = 0; e < len; ++e) {
            x = x + 1 & 255;
            y = y + this.sbox[x] & 255;
            byte k = this.sbox[x];
            this.sbox[x] = this.sbox[y];
            this.sbox[y] = k;
            // Masking again keeps the signed-byte sum a valid index.
            byte i = this.sbox[(this.sbox[x] + this.sbox[y]) & 255];
            output[oOff + e] = (byte) (input[iOff + e] ^ i);
        }

        this.sboxX = x;
        this.sboxY = y;
    }

    private final void sha1Reset() {
        this.h0 = 0x67452301;
        this.h1 = 0xefcdab89;
        this.h2 = 0x98badcfe;
        this.h3 = 0x10325476;
        this.h4 = 0;
        this.byteCount = 0L;
        this.bufferLength = 0;
        h4 = -1009589776;
        // Fresh buffers are needed because sha1Finish discards them.
        buffer = new byte[64];
        words = new int[80];
    }


    private static void writeInt(byte[] buffer, int ofs, int i) {
        buffer[ofs] = (byte) (i >>> 24);
        buffer[ofs + 1] = (byte) (i >>> 16);
        buffer[ofs + 2] = (byte) (i >>> 8);
        buffer[ofs + 3] = (byte) i;
    }

    private void sha1Transform(byte[] buffer, int ofs) {
        int a = this.h0;
        int b = this.h1;
        int c = this.h2;
        int d = this.h3;
        int e = this.h4;
        int[] w = this.words;

        int j;
        int i;
        int tx1;
        for (i = 0; i < 16; ++i) {
            // The first byte needs no mask, since its sign-extended bits are shifted out past bit
            // 31.
            w[i] = (buffer[ofs + i * 4] << 24) | ((buffer[ofs + i * 4 + 1] & 255) << 16) | ((buffer[ofs + i * 4 + 2] & 255) << 8) | (buffer[ofs + i * 4 + 3] & 255);
        }

        for (i = 16; i < 80; ++i) {
            j = w[i - 3] ^ w[i - 8] ^ w[i - 14] ^ w[i - 16];
            w[i] = j << 1 | j >>> 31;
        }

        for (i = 0; i < 80; ++i) {
            int k;
            if (i < 20) {
                k = 1518500249 + ((b & c) | (~b & d));
            } else if (i < 40) {
                k = 1859775393 + (b ^ c ^ d);
            } else if (i < 60) {
                k = -1894007588 + ((b & c) | (b & d) | (c & d));
            } else {
                k = -899497514 + (b ^ c ^ d);
            }

            tx1 = (a << 5 | a >>> 27) + e + k + w[i];
            e = d;
            d = c;
            c = b << 30 | b >>> 2;
            b = a;
            a = tx1;
        }

        this.h0 += a;
        this.h1 += b;
        this.h2 += c;
        this.h3 += d;
        this.h4 += e;
        // This adds 512 per 64-byte block, so byteCount actually counts bits.
        this.byteCount += 512L;
    }

    private final void sha1Finish(byte[] output, int offset) {
        if (this.buffer != null) {
            int ix = this.bufferLength;
            // Total bits processed. After one full block and 10 buffered bytes this is 512 + 80 =
            // 592.
            long bitCount = this.byteCount + (ix << 3);
            int i = ix + 1;
            this.buffer[ix] = -128;
            // When the 0x80 byte leaves no room for the 8-byte length, the block is flushed and a
            // second padding block follows.
            if (i > 56) {
                while (i < 64) {
                    this.buffer[i++] = 0;
                }

                this.sha1Transform(this.buffer, 0);
                i = 0;
            }

            while (i < 56) {
                this.buffer[i++] = 0;
            }

            writeInt(this.buffer, 56, (int) (bitCount >> 32));
            writeInt(this.buffer, 60, (int) bitCount);
            this.sha1Transform(this.buffer, 0);
            // Buffers are dropped, so a repeat call only rewrites the same h values.
            this.buffer = null;
            this.words = null;
        }

        writeInt(output, offset, this.h0);
        writeInt(output, offset + 4, this.h1);
        writeInt(output, offset + 8, this.h2);
        writeInt(output, offset + 12, this.h3);
        writeInt(output, offset + 16, this.h4);
    }

    private final byte[] sha1Digest() {
        byte[] digest = new byte[20];
        this.sha1Finish(digest, 0);
        return digest;
    }

    private final void sha1Update(byte[] input, int iOfs, int len) {
        int byteLimit;
        // Tops up a partly filled block first. sha1Reset must run before this, because sha1Finish
        // sets buffer to null.
        if (this.bufferLength > 0) {
            byteLimit = 64 - this.bufferLength;
            if (len >= byteLimit) {
                System.arraycopy(input, iOfs, this.buffer, this.bufferLength, byteLimit);
                this.sha1Transform(this.buffer, 0);
                this.bufferLength = 0;
                iOfs += byteLimit;
                len -= byteLimit;
            }
        }

        while (len >= 64) {
            this.sha1Transform(input, iOfs);
            iOfs += 64;
            len -= 64;
        }

        // Fewer than 64 bytes remain here; they wait in buffer for the next update or the finish.
        System.arraycopy(input, iOfs, this.buffer, this.bufferLength, len);
        this.bufferLength += len;
    }

    private int cacheSize;
    private long cacheTime;
    private static long keyOffset;
    private static String[] stringCache;
    private Image logo;
    private static byte[] data;

    public static long getTime() {
        if (initLevel >= 1) {
            return System.currentTimeMillis();
        } else {
            return 0L;
        }
    }

    public static InputStream getResource(Class cls, String fileName) {
        if (initLevel >= 1) {
            if (cls != null) {
                return cls.getResourceAsStream(fileName);
            } else {
                // Without a class, lookup goes through a java.lang class, so the name is made
                // absolute to resolve from the root.
                if (!fileName.startsWith("/")) {
                    fileName = new StringBuffer().append("/").append(fileName).toString();
                }

                return "".getClass().getResourceAsStream(fileName);
            }
        } else {
            return null;
        }
    }

    // Each character is shifted down by one and XOR-ed with its position.
    private String decodeString(String cry) {
        char[] ch = new char[cry.length()];
        cry.getChars(0, cry.length(), ch, 0);

        int c = 0;
        for (int ofs = 0; ofs < ch.length; ++ofs) {
            // - binds tighter than ^, so each char is decremented, then XOR-ed with its index.
            // Example: 'b' at index 1 gives 0x61 ^ 1 = 0x60.
            ch[ofs] = (char) (ch[ofs] - 1 ^ c++);
        }

        return new String(ch);
    }

    private void doNothing() {
    }

    private static final void DrawEffect(Graphics g, String label, int px, int py) {
        // Four 1-pixel offsets in black then white on top draw an outline. Anchor 20 is TOP |
        // LEFT.
        g.setColor(0);
        g.drawString(label, px, py - 1, 20);
        g.drawString(label, px - 1, py, 20);
        g.drawString(label, px + 1, py, 20);
        g.drawString(label, px, py + 1, 20);
        g.setColor(16777215);
        g.drawString(label, px, py, 20);
    }

    /***************** Game Init **************/

    public void initGame() throws Exception {
        ((Midlet) midlet).loadAssets();
        ((Midlet) midlet).startSession();
    }

    /***************** Game Init **************/

    /**************** Game Constructor ****************/

    public MainCanvas(MIDlet midlet, int loadness) {
        // false keeps key events delivered to keyPressed.
        super(false);
        this.cacheSize = 64;
        this.cacheTime = 2048L;
        keyOffset = 0L;
        MainCanvas.midlet = midlet;
        // Decryption runs before the canvas is shown and may end the MIDlet.
        this.initStrings();
        this.setFullScreenMode(true);
        Display.getDisplay(midlet).setCurrent(this);
    }

    public void startThread() {
        new Thread(this).start();
    }

    /**************** Game Constructor ****************/

    // Each check is true when the stored value no longer matches the decoded string.
    public static boolean checkKey14() {
        return checkValue14 != hashKey(stringCache[14]) - keyOffset;
    }

    public static boolean checkKey3() {
        return checkValue3 != hashKey(stringCache[3]) - keyOffset;
    }

    public static boolean checkKey1() {
        return checkValue1 != hashKey(stringCache[1]) - keyOffset;
    }

    private static long checkValue1 = 286419467L;
    private static long checkValue3 = -282501177L;
    private static int checkValue14 = -126577053;

    public Image backgroundImage;
    public Image[] carPartImages;
    public byte cartState;
    public int loadStep;
    public int selectedIndex;
    public int amount;
    public long[] frameTimes;
    public static final byte POTA_STATE = 1;
    public int menuState;
    public int cartIndex;
    Image[] images;
    Image[] spriteImages;
    boolean running;
    int stage;
    int count;
    long startTime;
    TrackCell[][] cells2;
    public int[] flags;
    int panelOffset;
    public int itemCount;
    InputHandler menuSet;
    public String[] labels;
    public int keyMode;
    public String userId;
    public String phoneId;
    public int bufferSize;
    public int animTick;
    public boolean paused;
    public static final int MAX_STATE = 26;
    public Player music;


}
