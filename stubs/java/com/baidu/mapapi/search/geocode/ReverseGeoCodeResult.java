// Stand-in for Baidu Map search's ReverseGeoCodeResult (com.baidu.mapapi.search.geocode, not served).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    /**
     * Only city and province are kept; Baidu's also has district and street.
     */
    public static class AddressComponent {
        public String city;
        public String province;
    }

    String address;
    AddressComponent addressDetail;

    public String getAddress() {
        return address;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }
}
