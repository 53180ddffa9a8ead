// Stand-in for Fabric's kit base (io.fabric.sdk.android.Kit): what Fabric.with starts. Plain.
package io.fabric.sdk.android;

public abstract class Kit<Result> {
}
