/*
 * Serializable record of one saved credential, passed between native code and the bridge and
 * copied field by field to and from the stored Login entity.
 */
package com.pelnenix.formfill;

import java.io.Serializable;

public class PasswordForm implements Serializable
{
    public String actionUrl;
    public boolean blacklistedByUser;
    public long dateCreated;
    public String displayName;
    public String federationUrl;
    public String formData;
    public String iconUrl;
    public String originUrl;
    public String passwordElement;
    /**
     * Held as plain text here; the bridge encodes or secures it only when mapping to a Login.
     */
    public String passwordValue;
    public String possibleUsernamePairs;
    public boolean preferred;
    public Scheme scheme;
    public String signonRealm;
    public boolean skipZeroClick;
    public String submitElement;
    public int timesUsed;
    public Type type;
    public String usernameElement;
    public String usernameValue;
    
    public PasswordForm() {
    }
    
    /**
     * The bridge stores these enums by ordinal, so new constants must go at the end to keep stored
     * rows readable.
     */
    public enum Scheme
    {
        SCHEME_HTML, 
        SCHEME_BASIC, 
        SCHEME_DIGEST, 
        SCHEME_OTHER, 
        SCHEME_USERNAME_ONLY;
    }
    
    public enum Type
    {
        TYPE_MANUAL, 
        TYPE_GENERATED, 
        TYPE_API;
    }
}
