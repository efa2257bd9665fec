package com.app.sugarcosmetics.entity.placedorder

/** The last placed order as the local store keeps it. */
class PlacedOrderDetail
