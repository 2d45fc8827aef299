/*
 * Splits a string into trimmed tokens on a configurable delimiter, ',' by default. A field wrapped
 * in the enclosing char, '"' by default, may contain the delimiter. Every read goes through
 * nextChar, which keeps one character of lookahead in lookAhead: -2 means nothing is buffered and
 * -1 means end of input. Each call to next consumes one field and its delimiter, then skips the
 * whitespace that follows.
 */
package esb;

import java.io.BufferedReader;
import java.io.StringReader;

public class StringTokenizer {

	private BufferedReader br;

	private String data;

	private char enclosing = '"';

	private char delimiter = ',';

	int lookAhead;

	public StringTokenizer(String data) {
		this.data = data;
		br = new BufferedReader(new StringReader(data));
		lookAhead = -2;
		// Leading whitespace is skipped here so that the first hasNext and next calls see the
		// first real character.
		skipWhitespaces();
	}

	public String next() {
		char c = (char) nextChar();
		String token;
		// Returns the text up to the closing enclosing char and discards the rest up to the
		// delimiter, so `"a,b" x,c` gives "a,b" and then "c".
		if (isEnclosing(c)) {
			token = upTo(enclosing);
			skipTo(delimiter);
		} else if (isDelimiter(c)) {
			token = "";
		} else {
			token = c + upTo(delimiter);
		}
		skipWhitespaces();
		return token.trim();

	}

	public boolean hasNext() {
		int c = nextChar();
		// The character is put back, so hasNext only peeks and does not consume input.
		pushBack(c);
		if (c != -1) return true; else return false;
	}

	/*
	 * skip whitespaces from current position.
	 */
	public void skipWhitespaces() {
		int c;
		do {
			c = nextChar();
		} while (Character.isWhitespace(c));
		pushBack(c);
	}

	/*
	 * read the next chars until the given char or the end and return them all.
	 * The given char is consumed but not returned.
	 */
	public String upTo(char uc) {
		String token = "";
		int c;
		boolean check = true;
		do {
			c = nextChar();
			if (!isAtEnd(c) && c != uc) {
				token = token + (char)c;
			} else {
				check = false;
			}
		} while (check);
		return token;
	}

	public void skipTo(char uc) {
		int c;
		boolean check = true;
		do {
			c = nextChar();
			// Stops at the end of input or just after consuming uc.
			if (isAtEnd(c) || c == uc) {
				check = false;
			}
		} while (check);
	}


	private boolean isDelimiter(char c) {
		if (c == delimiter) return true; else return false;
	}

	private boolean isDelimiter(int c) {
		if ((char)c == delimiter) return true; else return false;
	}

	private boolean isEnclosing(char c) {
		if (c == enclosing) return true; else return false;
	}

	private boolean isEnclosing(int c) {
		if ((char)c == enclosing) return true; else return false;
	}

	private boolean isAtEnd(int c) {
		if (c == -1) return true; else return false;
	}

	private int nextChar() {
		if (lookAhead == -2) {
			try {
				// A read error is treated as the end of input.
				lookAhead = br.read();
			} catch (Exception e) {
				lookAhead = -1;
			}
		}
		int c = lookAhead;
		lookAhead = -2;
		return c;
	}

	private void pushBack(int c) {
		lookAhead = c;
	}

	public char getDelimiter() {
		return delimiter;
	}

	public void setDelimiter(char delimiter) {
		this.delimiter = delimiter;
	}

	public char getEnclosing() {
		return enclosing;
	}

	public void setEnclosing(char enclosing) {
		this.enclosing = enclosing;
	}



}
