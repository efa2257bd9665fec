package bnpl

/** The pay-later apps offered for a product, as the local store keeps them. */
class BnplAppList
