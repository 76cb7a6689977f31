/*
 * Declares an empty public class with no fields or methods.
 */
package com.dalsavik.agent;

public class DataBindingTriggerClass {
}
