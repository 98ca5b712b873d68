// Stand-in for Facebook Audience Network (not served by any registry).
package com.facebook.ads;

public interface Ad {
}
