// Stand-in for Facebook's Audience Network SDK: a plain type, no ad service.
package com.facebook.ads;

public interface Ad {
}
