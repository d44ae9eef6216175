// Stand-in for IronSource's Placement: the named ad placement a reward comes from.
package com.ironsource.mediationsdk.model;

public class Placement {
    private final String placementName;

    public Placement(String placementName) { this.placementName = placementName; }

    @Override
    public String toString() {
        return placementName;
    }
}
