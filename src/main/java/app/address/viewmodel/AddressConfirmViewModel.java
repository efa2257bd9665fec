/*
 * Collects an edited address from string LiveData fields and sends it through one of two lazily
 * created repositories, returning that repository's LiveData result. submitAddress reads the
 * current field values and takes the id and platform from the AddressV2 last stored with
 * setAddress. It picks the repository from the platform in the OTP verification response held in
 * AppState. Each repository is built at most once per view model, on the first call of its getter,
 * by a singleton provider.
 */
package app.address.viewmodel;

import app.state.AppState;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.app.sugarcosmetics.entity.address.AddressV2;
import com.app.sugarcosmetics.entity.address.CreateAddressReponse;
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse;
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponsebody;

import repository.CreateAddressRepository;
import repository.GuestCheckoutRepository;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.text.StringsKt;

import kotlin.jvm.functions.Function0;

/**
 * Holds the fields of an existing address and submits the edited address.
 */
public final class AddressConfirmViewModel extends ViewModel {
    public MutableLiveData<String> firstName = new MutableLiveData<>();
    public MutableLiveData<String> alternateMobile = new MutableLiveData<>();
    public MutableLiveData<String> lastName = new MutableLiveData<>();
    public MutableLiveData<String> building = new MutableLiveData<>();
    public MutableLiveData<String> address1 = new MutableLiveData<>();
    public MutableLiveData<String> locality = new MutableLiveData<>();
    public MutableLiveData<String> address2 = new MutableLiveData<>();
    public MutableLiveData<String> alternatePhone = new MutableLiveData<>();
    public MutableLiveData<String> city = new MutableLiveData<>();
    public MutableLiveData<String> flatNo = new MutableLiveData<>();
    public MutableLiveData<String> state = new MutableLiveData<>();
    public MutableLiveData<String> country = new MutableLiveData<>();
    public MutableLiveData<String> pincode = new MutableLiveData<>();
    public MutableLiveData<String> addressType = new MutableLiveData<>();
    public MutableLiveData<String> zip = new MutableLiveData<>();
    public MutableLiveData<String> tag = new MutableLiveData<>();
    public MutableLiveData<String> phone = new MutableLiveData<>();
    public MutableLiveData<String> email = new MutableLiveData<>();
    public MutableLiveData<String> addressTag = new MutableLiveData<>();
    public MutableLiveData<String> companyName = new MutableLiveData<>();
    public MutableLiveData<Boolean> isDefault = new MutableLiveData<>();

    public MutableLiveData<CreateAddressReponse> createAddressResponse = new MutableLiveData<>();
    /**
     * Starts as an AddressV2 built from null arguments until setAddress replaces it.
     */
    public AddressV2 address = new AddressV2(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 4194303, null);

    /**
     * Kotlin's lazy runs the provider on the first getValue and returns that same repository on
     * every later call; it is read through getGuestAddressRepository.
     */
    public final Lazy guestRepository = LazyKt.lazy(AddressConfirmViewModel.GuestCheckoutRepositoryProvider.INSTANCE);
    public final Lazy addressRepository = LazyKt.lazy(CreateAddressRepositoryProvider.INSTANCE);

    public AddressConfirmViewModel() {
    }

    public final MutableLiveData<String> getLastName() {
        return this.lastName;
    }

    public final MutableLiveData<String> getPhone() {
        return this.phone;
    }

    public final MutableLiveData<String> getZip() {
        return this.zip;
    }

    public final MutableLiveData<Boolean> getIsDefault() {
        return this.isDefault;
    }

    public final MutableLiveData<String> getState() {
        return this.state;
    }

    /**
     * Builds a new AddressV2 from the current field values and returns the LiveData of the chosen
     * repository's request; nothing is posted to createAddressResponse here. A null area is
     * rejected by checkNotNullParameter before any field is read.
     */
    public final LiveData<CreateAddressReponse> submitAddress(String area) {
        Intrinsics.checkNotNullParameter(area, "area");
        AddressV2 address = null;
        String fullName = this.address1.getValue();
        // Plain string concatenation: area "Sector 5" with address2 "Main Road" gives "Sector 5,
        // Main Road", while an unset address2 gives "Sector 5, null".
        String addressLine = area + ", " + this.address2.getValue();
        String city = this.city.getValue();
        // The country value is read twice, here and as pincodeValue, so it fills both the fourth
        // and the thirteenth AddressV2 argument; phone likewise fills the eighth and the
        // nineteenth.
        String pincode = this.country.getValue();
        Boolean isDefault = this.isDefault.getValue();
        String mobile = this.firstName.getValue();
        String houseNo = this.lastName.getValue();
        String addressLine2 = this.phone.getValue();
        String state = this.state.getValue();
        String landmark = this.zip.getValue();
        String secondAddressLine = this.phone.getValue();
        String pincodeValue = this.country.getValue();
        String id = this.address.getId();
        String addressPlatform = this.address.getPlatform();
        // address1, the joined line, city and country lead the argument list, and the id and
        // platform copied from the stored address sit in the fourteenth and twentieth places.
        address = new AddressV2(fullName, addressLine, city, pincode, isDefault, mobile, houseNo, addressLine2, state, landmark, null, null, pincodeValue, id, null, null, null, null, secondAddressLine, addressPlatform, null, null, 3342336, null);

        VerifyOTPResponsebody body = null;
        boolean isGokwik = false;
        // AppState's shared OTP verification result decides the route: a missing response, body or
        // platform each leave isGokwik false, so the request goes to GuestCheckoutRepository.
        VerifyOTPResponse response = AppState.INSTANCE.getVerifyOtpResponse();

        boolean hasResponse = response != null;

        if (hasResponse) {
            body = response.getResbody();
        }

        if (body != null) {
            String it = body.getPlatform();
            // Only a platform containing "gokwik", in any case, adds the email and switches the
            // request to CreateAddressRepository.
            if (it != null && StringsKt.contains(it, "gokwik", true)) {
                isGokwik = true;
            }
        }

        // Gokwik logins send the entered email along with the address
        if (isGokwik) {
            address.setEmail(this.email.getValue());
        }

        // The repository getters create their repository on the first call made here, so the first
        // submit is also when the chosen repository is built.
        return isGokwik ? this.getAddressRepository().request(address) : this.getGuestAddressRepository().request(address);
    }

    /**
     * Stores the address being edited; submitAddress later copies its id and platform into the
     * request. The Kotlin null check rejects null.
     */
    public final void setAddress(AddressV2 address) {
        Intrinsics.checkNotNullParameter(address, "<set-?>");
        this.address = address;
    }

    public final MutableLiveData<String> getAddress1() {
        return this.address1;
    }

    public final MutableLiveData<String> getAddress2() {
        return this.address2;
    }

    public final MutableLiveData<String> getCity() {
        return this.city;
    }

    public final MutableLiveData<String> getPincode() {
        return this.pincode;
    }

    public final CreateAddressRepository getAddressRepository() {
        return (CreateAddressRepository)this.addressRepository.getValue();
    }

    public final GuestCheckoutRepository getGuestAddressRepository() {
        return (GuestCheckoutRepository)this.guestRepository.getValue();
    }

    public final MutableLiveData<String> getEmail() {
        return this.email;
    }

    public final MutableLiveData<String> getFirstName() {
        return this.firstName;
    }

    /**
     * Singleton Function0 passed to LazyKt.lazy; each invoke creates a new
     * CreateAddressRepository, but lazy calls it at most once per view model.
     */
    public static final class CreateAddressRepositoryProvider extends Lambda<CreateAddressRepository> implements Function0<CreateAddressRepository> {
        public static final AddressConfirmViewModel.CreateAddressRepositoryProvider INSTANCE = new AddressConfirmViewModel.CreateAddressRepositoryProvider();

        public CreateAddressRepositoryProvider() {
            super(0);
        }

        @Override
        public final CreateAddressRepository invoke() {
            return new CreateAddressRepository();
        }
    }

    /**
     * Same pattern for GuestCheckoutRepository, which handles the request when the OTP platform
     * does not match.
     */
    public static final class GuestCheckoutRepositoryProvider extends Lambda<GuestCheckoutRepository> implements Function0<GuestCheckoutRepository> {
        public static final AddressConfirmViewModel.GuestCheckoutRepositoryProvider INSTANCE = new AddressConfirmViewModel.GuestCheckoutRepositoryProvider();

        public GuestCheckoutRepositoryProvider() {
            super(0);
        }

        @Override
        public final GuestCheckoutRepository invoke() {
            return new GuestCheckoutRepository();
        }
    }
}
