// Stand-in for Unity Ads' com.unity3d.services.banners.UnityBannerSize (a banner's size in dp; the
// placeholder banner ignores it).
package com.unity3d.services.banners;

public class UnityBannerSize {
    public UnityBannerSize(int width, int height) {
    }
}
