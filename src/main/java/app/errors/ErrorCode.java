/*
 * Wraps an integer error code, with shared instances for fixed codes. It renders the code as text
 * through ErrorTable and falls back to a generic message for any code the table rejects.
 */
package app.errors;

import util.ErrorTable;

public class ErrorCode
{
	public static final ErrorCode
		ERROR_NULL  = new ErrorCode(  0),
		ERROR_DIV_0 = new ErrorCode(  7),
		ERROR_VALUE = new ErrorCode( 15),
		ERROR_REF   = new ErrorCode( 23),
		ERROR_NAME  = new ErrorCode( 29),
		ERROR_NUM   = new ErrorCode( 36),
		ERROR_NA    = new ErrorCode( 42);

	public final int code;

	public ErrorCode(int code)
	{
		this.code = code;
	}

	public String describe()
	{
		if (ErrorTable.isValidCode(code))
		{
			return ErrorTable.getText(code);
		}

		StringBuilder b = new StringBuilder();

		b.append("unknown error code (").append(code).append(")");

		return b.toString();
	}

	@Override
	public String toString()
	{
		StringBuffer b = new StringBuffer(64);

		// For code 99, if the table does not know it, this gives "app.errors.ErrorCode [unknown
		// error code (99)]".
		b.append(ErrorCode.class.getName()).append(" [").append(describe()).append("]");

		return b.toString();
	}
}
