/*
 * Turns a 24-hour hour and a minute into 12-hour text with two-digit fields: (0, 5) gives "12:05
 * am", (12, 0) "12:00 pm" and (13, 7) "01:07 pm".
 */
package com.velvoza.biz.velvoza.util;

public class TimeFormatter {

	private static String padTwoDigits(int n){
	    return (n >= 10) ? String.valueOf(n) : "0" + String.valueOf(n);
	}
	public static String formatTime(int hour, int minute) {

		String time = "";

		if (hour == 0) {
			time = ("12:" + padTwoDigits(minute) + " am");
		}

		else if (hour < 12) {
			time = (padTwoDigits(hour) + ":" + padTwoDigits(minute) + " am");
		}

		if (hour == 12) {
			time = (padTwoDigits(hour) + ":" + padTwoDigits(minute) + " pm");
		}

		if (hour > 12) {
			time = (padTwoDigits(hour - 12) + ":" + padTwoDigits(minute) + " pm");
		}
		return time;

	}
}
