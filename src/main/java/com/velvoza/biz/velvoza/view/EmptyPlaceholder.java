/*
 * Declares an empty public class with no fields or methods.
 */
package com.velvoza.biz.velvoza.view;

public class EmptyPlaceholder {
}
