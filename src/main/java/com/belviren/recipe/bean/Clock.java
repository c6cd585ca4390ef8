/*
 * Empty type with no fields or methods, so it carries no data.
 */
package com.belviren.recipe.bean;

public class Clock {
}
