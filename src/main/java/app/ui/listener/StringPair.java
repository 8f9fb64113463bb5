/*
 * Mutable, serializable holder for a key string and a value string that can be passed wherever
 * Serializable is required.
 */
package app.ui.listener;

import java.io.Serializable;

public class StringPair implements Serializable {

    public String key;
    public String value;

    public StringPair(String key, String value) {
       this.key = key;
       this.value = value;
    }
}
