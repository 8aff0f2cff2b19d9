/*
 * Receiver that getNextMessage fills with one push's title, body and data pairs.
 */
package com.welravel.unityplugin;

public interface FillMessage
{
    void setBody(String body);

    void setTitle(String title);

    void setData(String key, String value);
}
