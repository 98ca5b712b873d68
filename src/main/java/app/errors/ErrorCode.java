package app.errors;

import util.ErrorTable;

public class ErrorCode
{
	/**
	 * The gaps between codes follow the table's own numbering, so keep the values as they are.
	 */
	public static final ErrorCode
		CODE_FIRST   = new ErrorCode(  0),
		CODE_SECOND  = new ErrorCode(  7),
		CODE_THIRD   = new ErrorCode( 15),
		CODE_FOURTH  = new ErrorCode( 23),
		CODE_FIFTH   = new ErrorCode( 29),
		CODE_SIXTH   = new ErrorCode( 36),
		CODE_SEVENTH = new ErrorCode( 42);

	public final int code;

	public ErrorCode(int code)
	{
		this.code = code;
	}

	public String describe()
	{
		// Codes not in the table fall back to "unknown error code (n)".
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

		b.append(ErrorCode.class.getName()).append(" [").append(describe()).append("]");

		return b.toString();
	}
}
