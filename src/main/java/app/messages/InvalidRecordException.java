/*
 * Unchecked exception whose message StringUtil.concat builds from "r: " and the given int.
 */
package app.messages;

public final class InvalidRecordException extends RuntimeException {
    public InvalidRecordException(int i) {
        super(StringUtil.concat("r: ", i));
    }
}
