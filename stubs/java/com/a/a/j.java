// Small stand-in for the obfuscated outside class com.a.a.j (no registry serves it): the device
// list only constructs it with its activity and calls nothing on it.
package com.a.a;

import android.app.Activity;

public class j {

    public j(Activity activity) {
    }
}
