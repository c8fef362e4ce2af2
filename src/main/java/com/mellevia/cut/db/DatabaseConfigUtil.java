/*
 * Holds the database file name and schema version, plus the date pattern strings that other code
 * formats with.
 */
package com.mellevia.cut.db;

public class DatabaseConfigUtil {

	public static final String db_name = "cutSong.db";
	public static final int db_version = 2;
	public static final String DISPLAY_FORMAT = "yyyy-MM-dd HH:mm:ss";
	public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	public static final String DATE_FORMAT2 = "yyyy-MM-dd";
	/**
	 * Uses a 12-hour clock with an AM/PM marker and no space, for example "03:05PM".
	 */
	public static final String DATE_FORMAT5 = "hh:mma";
	public static final String DATE_FORMAT3 = "dd/MM/yyyy";
	public static final String DATE_FORMAT4 = "dd/MM/yyyy hh:mma";
	public static final String DATE_LOCALE = "us";

}
