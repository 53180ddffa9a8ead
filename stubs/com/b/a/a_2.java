// Stand-in for the Crashlytics kit (obfuscated com.b.a.a, named a_2 in this source). Plain.
package com.b.a;

public class a_2 {
}
