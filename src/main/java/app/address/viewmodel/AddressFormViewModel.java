/*
 * Backs an address form: each field is a LiveData string that the screen fills, and the methods
 * read the current values to build request objects for one of four lazily created repositories.
 * buildAddress and buildGuestAddress only assemble objects, while submitGuestAddress, saveAddress,
 * getGuestDetails and getPincodeDetails send requests and return the repository's LiveData. Values
 * are read at call time, so a value set after a call does not reach that request. The guest path
 * also pulls the session id from SessionStore.
 */
package app.address.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.app.sugarcosmetics.addresscreen.repository.PincodeDetailRepository;
import com.app.sugarcosmetics.entity.address.AddressV2;
import com.app.sugarcosmetics.entity.address.CreateAddressReponse;
import com.app.sugarcosmetics.entity.address.PincodeResponse;
import com.app.sugarcosmetics.entity.guest_checkout.GuestAddress;
import com.app.sugarcosmetics.entity.guest_checkout.GuestDetailsResponse;

import guestcheckout.GuestAddressRepository;
import guestcheckout.GuestDetailsRepository;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;

import repository.CreateAddressRepository;

import session.SessionStore;

/**
 * Holds the address form fields and builds address requests from them.
 */
public final class AddressFormViewModel extends ViewModel {
    /**
     * The screen writes these holders and the builders read getValue when called, so an unset
     * field yields null in the request.
     */
    public MutableLiveData<String> mobile = new MutableLiveData<>();
    public MutableLiveData<String> alternateMobile = new MutableLiveData<>();
    public MutableLiveData<String> houseNo = new MutableLiveData<>();
    public MutableLiveData<String> building = new MutableLiveData<>();
    public MutableLiveData<String> fullName = new MutableLiveData<>();
    public MutableLiveData<String> locality = new MutableLiveData<>();
    /**
     * Holds the street line that saveAddress prefixes with the area; buildAddress and
     * buildGuestAddress send it without the prefix.
     */
    public MutableLiveData<String> addressLine = new MutableLiveData<>();
    public MutableLiveData<String> alternatePhone = new MutableLiveData<>();
    public MutableLiveData<String> city = new MutableLiveData<>();
    public MutableLiveData<String> flatNo = new MutableLiveData<>();
    public MutableLiveData<String> state = new MutableLiveData<>();
    public MutableLiveData<String> country = new MutableLiveData<>();
    public MutableLiveData<String> pincode = new MutableLiveData<>();
    public MutableLiveData<String> addressType = new MutableLiveData<>();
    public MutableLiveData<String> landmark = new MutableLiveData<>();
    public MutableLiveData<String> tag = new MutableLiveData<>();
    public MutableLiveData<String> addressLine2 = new MutableLiveData<>();
    public MutableLiveData<String> email = new MutableLiveData<>();
    public MutableLiveData<String> addressTag = new MutableLiveData<>();
    public MutableLiveData<String> companyName = new MutableLiveData<>();
    public MutableLiveData<Boolean> isDefault = new MutableLiveData<>();

    public MutableLiveData<CreateAddressReponse> createAddressResponse = new MutableLiveData<>();

    /**
     * Each Lazy runs its provider once, on the first getValue through the matching getter, and
     * returns the same repository afterwards; a form that never saves never creates
     * CreateAddressRepository.
     */
    public final Lazy guestAddressRepository = LazyKt.lazy(GuestAddressRepositoryProvider.INSTANCE);
    public final Lazy guestDetailsRepository = LazyKt.lazy(GuestDetailsRepositoryProvider.INSTANCE);
    public final Lazy createAddressRepository = LazyKt.lazy(CreateAddressRepositoryProvider.INSTANCE);
    public final Lazy pincodeRepository = LazyKt.lazy(PincodeRepositoryProvider.INSTANCE);

    public AddressFormViewModel() {
    }

   /**
    * Asks GuestDetailsRepository for the guest's details with no arguments and returns its
    * LiveData unchanged.
    */
   public final LiveData<GuestDetailsResponse> getGuestDetails() {
        GuestDetailsRepository repository = this.getGuestDetailsRepository();

        return repository.request();
    }

    public final MutableLiveData<String> getHouseNo() {
        return this.houseNo;
    }

    public final MutableLiveData<String> getAddressLine2() {
        return this.addressLine2;
    }

    public final MutableLiveData<String> getLandmark() {
        return this.landmark;
    }

    public final MutableLiveData<Boolean> getIsDefault() {
        return this.isDefault;
    }

    public final MutableLiveData<String> getState() {
        return this.state;
    }

    /**
     * Assembles an AddressV2 without sending it. The pincode value fills both the fourth and the
     * thirteenth argument, and no id, company name or platform is passed, unlike saveAddress.
     * Unset fields come through as null.
     */
    public final AddressV2 buildAddress() {
        String fullName = this.fullName.getValue();
        String addressLine = this.addressLine.getValue();
        String city = this.city.getValue();
        String pincode = this.pincode.getValue();
        Boolean isDefault = this.isDefault.getValue();
        String mobile = this.mobile.getValue();
        String houseNo = this.houseNo.getValue();
        String addressLine2 = this.addressLine2.getValue();
        String state = this.state.getValue();
        String landmark = this.landmark.getValue();
        String pincodeValue = this.pincode.getValue();
        return new AddressV2(fullName, addressLine, city, pincode, isDefault, mobile, houseNo, addressLine2, state, landmark, null, null, pincodeValue, null, null, null, null, null, null, null, null, null, 4128768, null);
    }

    /**
     * Builds a GuestAddress from the current fields and sends it through GuestAddressRepository;
     * the request carries whatever session id SessionStore holds at that moment.
     */
    public final LiveData<GuestDetailsResponse> submitGuestAddress() {
        GuestAddressRepository repository = this.getGuestAddressRepository();
        GuestAddress guestAddress = this.buildGuestAddress();

        return repository.request(guestAddress);
    }

    public final GuestAddress buildGuestAddress() {
        // The only argument not taken from this form's fields.
        String sessionId = SessionStore.INSTANCE.getSessionId();
        String fullName = this.fullName.getValue();
        String addressLine = this.addressLine.getValue();
        String mobile = this.mobile.getValue();
        String mobileCopy = this.mobile.getValue();
        String houseNo = this.houseNo.getValue();
        String addressLine2 = this.addressLine2.getValue();
        String companyName = this.companyName.getValue();
        String landmark = this.landmark.getValue();
        String city = this.city.getValue();
        String state = this.state.getValue();
        String pincode = this.pincode.getValue();
        String pincodeValue = this.pincode.getValue();
        return new GuestAddress(sessionId, fullName, addressLine, mobile, mobileCopy, houseNo, addressLine2, companyName, landmark, city, state, pincode, pincodeValue);
    }

    /**
     * Sends a new address through CreateAddressRepository and returns its LiveData; a null area is
     * rejected before any field is read.
     */
    public final LiveData<CreateAddressReponse> saveAddress(String area) {
        Intrinsics.checkNotNullParameter(area, "area");
        String fullName = this.fullName.getValue();
        // For example, area "Sector 5" with addressLine "Main Road" gives "Sector 5, Main Road".
        // An unset addressLine adds nothing after the comma.
        String addressLine = area + ", " + (this.addressLine.getValue() == null ? "" : this.addressLine.getValue());
        String city = this.city.getValue();
        String pincode = this.pincode.getValue();
        Boolean isDefault = this.isDefault.getValue();
        String mobile = this.mobile.getValue();
        String houseNo = this.houseNo.getValue();
        String addressLine2 = this.addressLine2.getValue();
        String state = this.state.getValue();
        String landmark = this.landmark.getValue();
        // addressLine2 fills both the eighth and the nineteenth argument, and the company name
        // sits in the eighteenth place.
        String secondAddressLine = this.addressLine2.getValue();
        String companyName = this.companyName.getValue();
        // The twentieth argument is a fixed platform string here, whereas AddressConfirmViewModel
        // copies the platform from its stored address.
        AddressV2 address = new AddressV2(fullName, addressLine, city, pincode, isDefault, mobile, houseNo, addressLine2, state, landmark, null, null, null, null, null, null, null, companyName, secondAddressLine, "sugar", null, null, 3211264, null);
        CreateAddressRepository repository = this.getCreateAddressRepository();

        // The returned LiveData comes straight from the repository; createAddressResponse is not
        // set here.
        return repository.request(address);
    }

    public final MutableLiveData<String> getFullName() {
        return this.fullName;
    }

    public final MutableLiveData<String> getAddressLine() {
        return this.addressLine;
    }

    public final MutableLiveData<String> getCity() {
        return this.city;
    }

    public final MutableLiveData<String> getPincode() {
        return this.pincode;
    }

    /**
     * Passes the pincode straight to PincodeDetailRepository with no check, so null or partial
     * input reaches the repository as given.
     */
    public final LiveData<PincodeResponse> getPincodeDetails(String pincode) {
        PincodeDetailRepository repository = this.getPincodeDetailRepository();
        return repository.request(pincode);
    }

    /**
     * These getters cast the Lazy value to its repository type; each cast holds because every Lazy
     * is built from the provider of that type.
     */
    public final CreateAddressRepository getCreateAddressRepository() {
        return (CreateAddressRepository)this.createAddressRepository.getValue();
    }

    public final GuestAddressRepository getGuestAddressRepository() {
        return (GuestAddressRepository)this.guestAddressRepository.getValue();
    }

    public final GuestDetailsRepository getGuestDetailsRepository() {
        return (GuestDetailsRepository)this.guestDetailsRepository.getValue();
    }

    public final PincodeDetailRepository getPincodeDetailRepository() {
        return (PincodeDetailRepository)this.pincodeRepository.getValue();
    }

    public final MutableLiveData<String> getCompanyName() {
        return this.companyName;
    }

    public final MutableLiveData<String> getMobile() {
        return this.mobile;
    }

    /**
     * Singleton initializer for guestAddressRepository; invoke builds a new
     * GuestAddressRepository, but lazy calls it only once per view model.
     */
    public static final class GuestAddressRepositoryProvider extends Lambda<GuestAddressRepository> implements Function0<GuestAddressRepository> {
        public static final AddressFormViewModel.GuestAddressRepositoryProvider INSTANCE = new AddressFormViewModel.GuestAddressRepositoryProvider();

        public GuestAddressRepositoryProvider() {
            super(0);
        }

        @Override
        public final GuestAddressRepository invoke() {
            return new GuestAddressRepository();
        }
    }

    /**
     * Same pattern for guestDetailsRepository, used by getGuestDetails.
     */
    public static final class GuestDetailsRepositoryProvider extends Lambda<GuestDetailsRepository> implements Function0<GuestDetailsRepository> {
        public static final AddressFormViewModel.GuestDetailsRepositoryProvider INSTANCE = new AddressFormViewModel.GuestDetailsRepositoryProvider();

        public GuestDetailsRepositoryProvider() {
            super(0);
        }

        @Override
        public final GuestDetailsRepository invoke() {
            return new GuestDetailsRepository();
        }
    }

    /**
     * Same pattern for createAddressRepository, used by saveAddress.
     */
    public static final class CreateAddressRepositoryProvider extends Lambda<CreateAddressRepository> implements Function0<CreateAddressRepository> {
        public static final AddressFormViewModel.CreateAddressRepositoryProvider INSTANCE = new AddressFormViewModel.CreateAddressRepositoryProvider();

        public CreateAddressRepositoryProvider() {
            super(0);
        }

        @Override
        public final CreateAddressRepository invoke() {
            return new CreateAddressRepository();
        }
    }

    /**
     * Same pattern for pincodeRepository, used by getPincodeDetails.
     */
    public static final class PincodeRepositoryProvider extends Lambda<PincodeDetailRepository> implements Function0<PincodeDetailRepository> {
        public static final AddressFormViewModel.PincodeRepositoryProvider INSTANCE = new AddressFormViewModel.PincodeRepositoryProvider();

        public PincodeRepositoryProvider() {
            super(0);
        }

        @Override
        public final PincodeDetailRepository invoke() {
            return new PincodeDetailRepository();
        }
    }
}
