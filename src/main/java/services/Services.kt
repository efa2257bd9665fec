package services

/** The server's offer, coupon and wishlist services, built by FlowAssembly. */
interface OfferService

interface CouponService

interface WishListService
