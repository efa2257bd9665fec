/*
 * Lists and deletes saved addresses by delegating to two repositories that are created lazily on
 * first use, and returns their LiveData unchanged. deleteAddress uses DeleteAddressRepository and
 * getAddresses uses GetAddressesRepository; the two share no state.
 */
package app.address.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.app.sugarcosmetics.entity.address.CreateAddressReponse;
import com.app.sugarcosmetics.entity.address.DeleteAddress;
import com.app.sugarcosmetics.entity.address.GetAddresses;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;

import repository.DeleteAddressRepository;
import repository.GetAddressesRepository;

/**
 * Lists the saved addresses and deletes them.
 */
public final class AddressViewModel extends ViewModel {
    /**
     * Lazy runs each singleton provider once per view model, on the first call of
     * getAddressesRepository or getDeleteRepository.
     */
    public final Lazy addressesRepository = LazyKt.lazy(GetAddressesRepositoryProvider.INSTANCE);
    public final Lazy deleteRepository = LazyKt.lazy(DeleteAddressRepositoryProvider.INSTANCE);

    public AddressViewModel() {
    }

    /**
     * A null deleteAddress is rejected by checkNotNullParameter before the repository is created.
     */
    public final LiveData<CreateAddressReponse> deleteAddress(DeleteAddress deleteAddress) {
        Intrinsics.checkNotNullParameter(deleteAddress, "deleteAddress");
        DeleteAddressRepository repository = this.getDeleteRepository();

        return repository.request(deleteAddress);
    }

    /**
     * The auth token is passed through unchecked, so a null token reaches GetAddressesRepository
     * as given.
     */
    public final LiveData<GetAddresses> getAddresses(String authToken) {
        GetAddressesRepository repository = this.getAddressesRepository();

        return repository.request(authToken);
    }

    /**
     * The cast holds because deleteRepository is built only from DeleteAddressRepositoryProvider.
     */
    public final DeleteAddressRepository getDeleteRepository() {
        return (DeleteAddressRepository)this.deleteRepository.getValue();
    }

    public final GetAddressesRepository getAddressesRepository() {
        return (GetAddressesRepository)this.addressesRepository.getValue();
    }

    /**
     * Function0 initializer for addressesRepository; each invoke returns a new
     * GetAddressesRepository.
     */
    public static final class GetAddressesRepositoryProvider extends Lambda<GetAddressesRepository> implements Function0<GetAddressesRepository> {
        public static final GetAddressesRepositoryProvider INSTANCE = new GetAddressesRepositoryProvider();

        public GetAddressesRepositoryProvider() {
            super(0);
        }

        @Override
        public final GetAddressesRepository invoke() {
            return new GetAddressesRepository();
        }
    }

    /**
     * Function0 initializer for deleteRepository; each invoke returns a new
     * DeleteAddressRepository.
     */
    public static final class DeleteAddressRepositoryProvider extends Lambda<DeleteAddressRepository> implements Function0<DeleteAddressRepository> {
        public static final DeleteAddressRepositoryProvider INSTANCE = new DeleteAddressRepositoryProvider();

        public DeleteAddressRepositoryProvider() {
            super(0);
        }

        @Override
        public final DeleteAddressRepository invoke() {
            return new DeleteAddressRepository();
        }
    }
}
