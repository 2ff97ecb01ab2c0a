// Stand-in for Unity Ads' com.unity3d.ads.UnityAdsShowOptions (show parameters; the app sets none).
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
