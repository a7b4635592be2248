import java.io.IOException;
import java.io.Reader;

/**
 * Reads a Reader line by line, since CLDC has no BufferedReader.
 */
class Buffer {
	private Reader lector;

	public Buffer(Reader lector) {
		this.lector = lector;
	}

	/**
	 * Returns the next line without its end (LF or CRLF), or null at the end of the input.
	 */
	public String readLine() throws IOException {
		int c = lector.read();
		if (c == -1)
			return null;
		StringBuffer linea = new StringBuffer();
		while (c != -1 && c != '\n') {
			linea.append((char) c);
			c = lector.read();
		}
		int fin = linea.length();
		if (fin > 0 && linea.charAt(fin - 1) == '\r')
			linea.setLength(fin - 1);
		return linea.toString();
	}
}
