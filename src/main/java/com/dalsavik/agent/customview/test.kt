/*
 * Declares an empty class named test with no members or behavior.
 */
package com.dalsavik.agent.customview

class test
