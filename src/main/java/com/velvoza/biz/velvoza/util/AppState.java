/*
 * Mutable static values shared app-wide: server base URL, API key and token, and category name.
 */
package com.velvoza.biz.velvoza.util;

public class AppState {

	public static String baseUrl = "http://greetings-api.example/app";
	public static String apiKey = "";
	public static String apiToken = "";
	public static String categoryName;
}
