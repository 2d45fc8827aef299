package esb;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

/**
 * An InputStream over another one that recognises a leading Unicode byte order mark (UTF-8,
 * UTF-16 or UTF-32); skipBOM() skips it. Without a mark nothing is skipped.
 */
public class UnicodeBOMInputStream extends InputStream {

	private PushbackInputStream in;
	private int bomLänge;

	public UnicodeBOMInputStream(InputStream inputStream) throws IOException {
		in = new PushbackInputStream(inputStream, 4);
		byte[] bom = new byte[4];
		// Near the end of the stream fewer than 4 bytes may arrive; the rest stay 0, so every
		// pattern below also checks gelesen.
		int gelesen = in.readNBytes(bom, 0, 4);
		int b0 = bom[0] & 0xFF, b1 = bom[1] & 0xFF, b2 = bom[2] & 0xFF, b3 = bom[3] & 0xFF;
		// UTF-32 LE must be checked before UTF-16 LE, whose mark it starts with.
		if (gelesen == 4 && b0 == 0xFF && b1 == 0xFE && b2 == 0 && b3 == 0)
			bomLänge = 4;
		else if (gelesen == 4 && b0 == 0 && b1 == 0 && b2 == 0xFE && b3 == 0xFF)
			bomLänge = 4;
		else if (gelesen >= 3 && b0 == 0xEF && b1 == 0xBB && b2 == 0xBF)
			bomLänge = 3;
		else if (gelesen >= 2 && ((b0 == 0xFE && b1 == 0xFF) || (b0 == 0xFF && b1 == 0xFE)))
			bomLänge = 2;
		else
			bomLänge = 0;
		// The bytes go back, so read() still returns the mark unless skipBOM is called first.
		if (gelesen > 0)
			in.unread(bom, 0, gelesen);
	}

	public UnicodeBOMInputStream skipBOM() throws IOException {
		in.skipNBytes(bomLänge);
		// Set to 0 so that a second skipBOM skips nothing.
		bomLänge = 0;
		return this;
	}

	@Override
	public int read() throws IOException {
		return in.read();
	}

	@Override
	public void close() throws IOException {
		in.close();
	}
}
