/* Stand-in for the Facebook Audience Network SDK: ad services are not rebuilt, so no ad ever loads or shows. */
package com.facebook.ads;

/** An ad. */
public interface Ad {
}
