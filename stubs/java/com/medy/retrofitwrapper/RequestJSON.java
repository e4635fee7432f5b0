/*
 * Stand-in for the maker's in-house retrofit wrapper library (com.medy.retrofitwrapper), which no
 * registry serves: marks a request model that is sent as a JSON body instead of form fields.
 */
package com.medy.retrofitwrapper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RequestJSON {
}
