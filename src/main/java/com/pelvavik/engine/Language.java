/*
 * Holds a language as the code string given to its constructor.
 */
package com.pelvavik.engine;

public class Language {
    public String iso2Code;

    public Language(String iso2Code) {
        this.iso2Code = iso2Code;
    }
}
