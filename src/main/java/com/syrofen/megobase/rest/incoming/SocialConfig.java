/*
 * Describes one social link by type, page title, page URL and icon name.
 */
package com.syrofen.megobase.rest.incoming;

public class SocialConfig {

    public String social_type;

    public String page_title;

    public String page_url;

    public String icon_name;
}
