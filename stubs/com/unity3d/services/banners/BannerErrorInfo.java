// Stand-in for Unity Ads' com.unity3d.services.banners.BannerErrorInfo (a banner load error; the app reads none).
package com.unity3d.services.banners;

public class BannerErrorInfo {
}
