package com.app.sugarcosmetics.entity.address

/** A saved address as the local store keeps it. */
class Address
