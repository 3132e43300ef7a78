/*
 * Turns strings and byte arrays into C-style escaped text. If every char is printable ASCII,
 * escapeString only escapes backslashes and quotes; otherwise it hands the UTF-8 bytes to
 * escapeBytesToString. That method uses the named C control escapes, keeps printable bytes, and
 * writes every other byte as three octal digits.
 */
package app.messages;

import ads_mobile_sdk.so_2;

import java.nio.charset.StandardCharsets;

/**
 * Provides escaping functions.
 */
public abstract class StringEscapes {

  public static String escapeString(String s) {
    // One char outside space to tilde sends the whole string down the byte path, so "é" becomes
    // \303\251.
    for (int i = 0; i < s.length(); ++i) {
      char c = s.charAt(i);
      if (c < ' ' || c > '~') {
        // escape as UTF-8 bytes
        return escapeBytesToString(s.getBytes(StandardCharsets.UTF_8));
      }
    }
    boolean hasBackslashSlash = false;
    boolean hasDoubleQuote = false;
    boolean hasSingleQuote = false;
    for (int i = 0; i < s.length(); ++i) {
      char c = s.charAt(i);
      switch (c) {
        case '\\':
          hasBackslashSlash = true;
          break;
        case '\'':
          hasSingleQuote = true;
          break;
        case '\"':
          hasDoubleQuote = true;
          break;
      }
    }

    // Backslashes are doubled first, so the backslashes later added before quotes are not doubled
    // again; a'b becomes a\'b.
    if (hasBackslashSlash) {
      s = s.replace("\\", "\\\\");
    }
    if (hasSingleQuote) {
      s = s.replace("'", "\\'");
    }
    if (hasDoubleQuote) {
      s = s.replace("\"", "\\\"");
    }

    return s;
  }

  public static String escapeBytes(so_2 bytes) {
    return escapeBytesToString(bytes.c());
  }

  public static String escapeBytesToString(final byte[] input) {
    final StringBuilder builder = new StringBuilder(input.length);
    for (int i = 0; i < input.length; i++) {
      final byte b = input[i];
      switch (b) {
          // C standard escape sequences.
        case 7:
          builder.append("\\a");
          break;
        case 8:
          builder.append("\\b");
          break;
        case 9:
          builder.append("\\t");
          break;
        case 10:
          builder.append("\\n");
          break;
        case 11:
          builder.append("\\v");
          break;
        case 12:
          builder.append("\\f");
          break;
        case 13:
          builder.append("\\r");
          break;
        case 34:
          builder.append("\\\"");
          break;
        case 39:
          builder.append("\\\'");
          break;
        case 92:
          builder.append("\\\\");
          break;
        default:
          // Non-printable bytes are written as octal escapes.
          if (b >= 0x20 && b <= 0x7e) {
            builder.append((char) b);
          } else {
            builder.append('\\');
            // Bytes are signed, so >>> shifts the sign-extended int, and & 0x3 keeps the top digit
            // in 0..3; -61 (0xC3) gives \303 and 0 gives \000.
            builder.append((char) ('0' + ((b >>> 6) & 0x3)));
            builder.append((char) ('0' + ((b >>> 3) & 0x7)));
            builder.append((char) ('0' + ((b >>> 0) & 0x7)));
          }
      }
    }
    return builder.toString();
  }
}
