// Stand-in for the maker's ad error (com.fw.basemodules.ad.error.AdError).
package com.fw.basemodules.ad.error;

public class AdError {
}
