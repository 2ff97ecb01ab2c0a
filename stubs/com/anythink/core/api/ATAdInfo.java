// Stand-in for AnyThink's com.anythink.core.api.ATAdInfo (ad details handed to listeners; the app reads none).
package com.anythink.core.api;

public class ATAdInfo {
}
