// Stand-in for the Freshchat SDK's CarouselCardDefaultFragment: the fragment a carousel card hands to its click listener.
package com.freshchat.consumer.sdk.beans.fragment;

public class CarouselCardDefaultFragment {
}
