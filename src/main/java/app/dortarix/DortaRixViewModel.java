/*
 * Turns payment JSON into lists held in MutableLiveData and forwards draft-order, status,
 * thank-you and loot requests to repositories built on first use. parseUrlsJson fills the draft
 * order map, parsePaymentMethods fills the payment-methods holder, and the mediator pairs the two.
 * parseUpiApps and parsePaymentMethods both read the mediator's current pair and change its holder
 * in place, so running parseUpiApps first lets the new holder carry the UPI apps. The
 * Continuation-taking parsers never suspend and return Unit.INSTANCE at once. Every parse and
 * publish method calls setValue, which requires the main thread.
 */
package app.dortarix;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.sugarcosmetics.entity.DraftOrder;
import com.app.sugarcosmetics.entity.dortarix.GetPaymentMethodPayload;
import com.app.sugarcosmetics.entity.dortarix.JusNetBank;
import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftOrderData;
import com.app.sugarcosmetics.entity.dortarix.DortaRixLater;
import com.app.sugarcosmetics.entity.dortarix.DortaRixStatusData;
import com.app.sugarcosmetics.entity.dortarix.JusPaymentMethodData;
import com.app.sugarcosmetics.entity.dortarix.JusPaymentsMethodListsData;
import com.app.sugarcosmetics.entity.dortarix.JusUPI;
import com.app.sugarcosmetics.entity.dortarix.JusVPA;
import com.app.sugarcosmetics.entity.dortarix.JusWallet;
import com.app.sugarcosmetics.entity.dortarix.PaymentMethod;
import com.app.sugarcosmetics.entity.placedorder.JustPayVpa;
import com.app.sugarcosmetics.entity.placedorder.LootThankyouResponse;
import com.app.sugarcosmetics.entity.placedorder.ThankyouPageResponse;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import repository.DraftOrderAltRepository;
import repository.DraftOrderRepository;
import repository.JusPayStatusAltRepository;
import repository.JusPayStatusRepository;
import repository.LootRepository;
import repository.ThankyouRepository;

import kotlin.text.StringsKt;

/**
 * Holds DortaRix payment state as LiveData. Every LiveData and repository is created on the first
 * call to its getter.
 */
public final class DortaRixViewModel extends ViewModel {
    /**
     * Holds the string map from parseUrlsJson and is the mediator's second source.
     */
    public final Lazy draftOrderMapLiveData = LazyKt.lazy(DraftOrderMapLiveDataProvider.INSTANCE);
    /**
     * Written by setDraftOrderData.
     */
    public final Lazy draftOrderDataLiveData = LazyKt.lazy(DraftOrderDataLiveDataProvider.INSTANCE);
    public final Lazy paymentMethodDataLiveData = LazyKt.lazy(PaymentMethodDataLiveDataProvider.INSTANCE);
    /**
     * Receives a new holder on each parsePaymentMethods call and is the mediator's first source.
     */
    public final Lazy paymentMethodsLiveData = LazyKt.lazy(PaymentMethodsLiveDataProvider.INSTANCE);

    /**
     * LazyKt.lazy without a mode is synchronized, so each provider's invoke runs once per view
     * model even if two threads reach a getter first at the same time.
     */
    public final Lazy draftOrderRepository = LazyKt.lazy(DraftOrderRepositoryProvider.INSTANCE);
    public final Lazy draftOrderAltRepository = LazyKt.lazy(DraftOrderAltRepositoryProvider.INSTANCE);
    public final Lazy dortaRixStatusAltRepository = LazyKt.lazy(DortaRixStatusAltRepositoryProvider.INSTANCE);
    public final Lazy dortaRixStatusRepository = LazyKt.lazy(DortaRixStatusRepositoryProvider.INSTANCE);
    public final Lazy thankyouRepository = LazyKt.lazy(ThankyouRepositoryProvider.INSTANCE);
    public final Lazy lootRepository = LazyKt.lazy(LootRepositoryProvider.INSTANCE);

    /**
     * UPI apps come from parseUpiApps and VPAs from publishVpaList; each call replaces the whole
     * list.
     */
    public final Lazy upiAppsLiveData = LazyKt.lazy(UpiAppsLiveDataProvider.INSTANCE);
    public final Lazy vpaLiveData = LazyKt.lazy(VpaLiveDataProvider.INSTANCE);


    /**
     * Must stay below the Lazy fields: Java runs field initializers in order, so moving it up
     * would call getValue on null fields. It also creates the payment-methods and draft-order-map
     * LiveData at construction.
     */
    public final DortaRixMethodsMediator paymentMethodsMediator = new DortaRixMethodsMediator(getPaymentMethodsLiveData(), getDraftOrderMapLiveData());

    /**
     * Returns the repository's LiveData directly without storing it, so the caller must observe
     * the result itself; requestAltStatus does the same through the alternate repository.
     */
    public final LiveData<DortaRixStatusData> requestStatus(Map<String,String> request) {
        return getDortaRixStatusRepository().request(request);
    }

    public final LiveData<DortaRixStatusData> requestAltStatus(Map<String,String> request) {
        return getDortaRixStatusAltRepository().request(request);
    }

    public final LiveData<LootThankyouResponse> requestLootThankyou(HashMap<String,String> map) {
        return getLootRepository().request(map);
    }

    /**
     * The Lazy fields are raw, so this cast is unchecked by the compiler; it holds only while
     * LootRepositoryProvider returns a LootRepository, and a mismatch would surface here as
     * ClassCastException.
     */
    public final LootRepository getLootRepository() {
        return (LootRepository) lootRepository.getValue();
    }

    public final LiveData<ThankyouPageResponse> requestThankyouPage(String request) {
        return getThankyouRepository().request(request);
    }
    /**
     * Setting a value on this LiveData makes an active mediator emit a new pair.
     */
    public final MutableLiveData<HashMap<String, String>> getDraftOrderMapLiveData() {
        return (MutableLiveData<HashMap<String, String>>) draftOrderMapLiveData.getValue();
    }

    public final ThankyouRepository getThankyouRepository() {
        return (ThankyouRepository) thankyouRepository.getValue();
    }


    /**
     * requestDraftOrderAlt below takes the same argument but goes through the alternate
     * repository.
     */
    public final LiveData<DortaRixDraftOrderData> requestDraftOrder(DraftOrder draftOrder) {

        return getDraftOrderRepository().request(draftOrder);
    }

    public final LiveData<DortaRixDraftOrderData> requestDraftOrderAlt(DraftOrder draftOrder) {

        return getDraftOrderAltRepository().request(draftOrder);
    }

    /**
     * setValue requires the main thread.
     */
    public final void setDraftOrderData(DortaRixDraftOrderData draftOrderData) {
        getDraftOrderDataLiveData().setValue(draftOrderData);
    }
    /**
     * Expects an "availableApps" array whose entries carry "packageName" and "appName"; each
     * becomes a JusUPI of type "UPI" in array order, so two entries give a two-item list. An empty
     * array yields an empty list that still replaces the earlier one. A missing key throws
     * JSONException, rethrown unchecked.
     */
    public final Object parseUpiApps(JSONObject dortarixAvailableAppsJson, Continuation<? super Unit> $completion) {
        try {
            ArrayList<JusUPI> availableUpiApps;
            availableUpiApps = new ArrayList<>();

            // Read once before the loop; the holder inside this pair is the one that receives the
            // new list.
            Pair<JusPaymentsMethodListsData, HashMap<String, String>> value = (Pair<JusPaymentsMethodListsData, HashMap<String, String>>) paymentMethodsMediator.getValue();
            System.out.println((Object) ("DortaRixTestVM: " + value));
            System.out.println((Object) ("DortaRixAvailApps: " + dortarixAvailableAppsJson));

            final JSONArray availableApps = dortarixAvailableAppsJson.getJSONArray("availableApps");
            int length = availableApps.length();
            for (int i = 0;i<length; ++i) {
                JusUPI jusObjectUPI = new JusUPI(
                        availableApps.getJSONObject(i).getString("packageName"),
                        availableApps.getJSONObject(i).getString("appName"),
                        "UPI");
                System.out.println((Object) ("JPTVM: " + jusObjectUPI));
                availableUpiApps.add(jusObjectUPI);
            }
            {
                // Attaches the list by mutating the holder; the mediator's value object stays the
                // same, so its observers are not notified by this step.
                if(value != null) {
                    JusPaymentsMethodListsData first = value.getFirst();
                    if(first != null) first.setUpiAppsList(availableUpiApps);
                }
            }{

                Pair<JusPaymentsMethodListsData, HashMap<String, String>> currentPair = (Pair<JusPaymentsMethodListsData, HashMap<String, String>>) paymentMethodsMediator.getValue();
                if(currentPair != null) {
                    JusPaymentsMethodListsData first = currentPair.getFirst();
                    if(first != null) first.setUpiAppsList(availableUpiApps);
                }

            }
            // Publishes the same ArrayList instance the holder now references, so both share one
            // list.
            getUpiAppsLiveData().setValue(availableUpiApps);
            ArrayList<JusUPI> upiAppsList = null;
            Pair<JusPaymentsMethodListsData, HashMap<String, String>> updatedPair = (Pair<JusPaymentsMethodListsData, HashMap<String, String>>) paymentMethodsMediator.getValue();
            if (updatedPair != null && updatedPair.getFirst() != null) {
                upiAppsList = updatedPair.getFirst().getUpiAppsList();
            }
            System.out.println((Object) ("JPTVMList: " + upiAppsList));


            return Unit.INSTANCE;
        } catch (JSONException thrown) {
            // JSONException is checked in Android's org.json; sneakyThrow lets it escape this
            // undeclared signature unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Copies each top-level key with its value's toString, so nested objects and arrays become
     * JSON text: {"a":1,"b":{"c":2}} gives a="1" and b="{\"c\":2}". Text that is not a JSON object
     * throws from the constructor and is rethrown unchecked.
     */
    public final void parseUrlsJson(String urlsJson) {
        try {
            JSONObject jsonObj = new JSONObject(urlsJson);

            Iterator<String> iterator = jsonObj.keys();
            HashMap<String, String> hashMap = new HashMap<>();

            while (iterator.hasNext()) {

                String key = iterator.next();
                // A failing key is logged and skipped so the remaining keys are still copied.
                try {
                    hashMap.put(key, jsonObj.get(key).toString());
                } catch (JSONException e) {
                    // Something went wrong!
                    e.printStackTrace();
                }
            }
            // A new map replaces the old one rather than merging into it; an active mediator then
            // runs updateFromDraftOrder.
            getDraftOrderMapLiveData().setValue(hashMap);
        } catch (JSONException thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Decodes with Moshi into JusPaymentMethodData, then sorts payload.paymentMethods into net
     * banking, wallet and pay-later lists of a new holder. A null result, payload or method list
     * makes requireNonNull throw NullPointerException; a JSON syntax error surfaces as an
     * IOException from fromJson, rethrown unchecked.
     */
    public final Object parsePaymentMethods(String jsonString, Continuation<? super Unit> $completion) {
        try {
            Log.wtf("PaymentMethods",jsonString);
            // A new Moshi and adapter are built on every call; nothing is cached between calls.
            Moshi moshi = (new Moshi.Builder()).add(new KotlinJsonAdapterFactory()).build();
            JsonAdapter adapter = moshi.adapter(JusPaymentMethodData.class);

            JusPaymentMethodData paymentMethodData = (JusPaymentMethodData) adapter.fromJson(String.valueOf(jsonString));

            Pair<JusPaymentsMethodListsData, HashMap<String, String>> value = (Pair<JusPaymentsMethodListsData, HashMap<String, String>>) paymentMethodsMediator.getValue();
            // A fresh holder each call, so earlier methods never carry into it; a category is
            // dropped if its list getter returns null.
            JusPaymentsMethodListsData methodListsData = new JusPaymentsMethodListsData();

            List<PaymentMethod> paymentMethods;

                if (paymentMethodData == null) {
                    paymentMethods = null;
                } else {
                    GetPaymentMethodPayload payload = paymentMethodData.getPayload();
                    if (payload == null) {
                        paymentMethods = null;
                    } else {
                        paymentMethods = payload.getPaymentMethods();
                    }
                }
                Objects.requireNonNull(paymentMethods);
                // Matching is a case-sensitive substring test and the first hit wins: "NB" is
                // checked before "WALLET" and "CONSUMER_FINANCE", so "NB_WALLET" would land in net
                // banking, and a type matching none, such as "UPI", is ignored.
                for (PaymentMethod method : paymentMethods) {
                    String paymentMethodType = method.getPaymentMethodType();
                    // A method with a null type throws NullPointerException and aborts the whole
                    // parse.
                    Objects.requireNonNull(paymentMethodType);
                    if (StringsKt.contains(paymentMethodType, "NB", false)) {
                        JusNetBank bank = new JusNetBank(method.getDescription(), method.getPaymentMethod(), "NetBanking");
                        ArrayList<JusNetBank> netBankingList = methodListsData.getNetBankingList();
                        if (netBankingList != null) {
                            netBankingList.add(bank);
                        }
                        // The same entry is also appended in place to the holder in the pair read
                        // earlier, so anyone holding that older pair sees it grow.
                        if(value != null){
                            JusPaymentsMethodListsData first = value.getFirst();
                            if (first != null) {
                                ArrayList<JusNetBank> pairNetBankingList = first.getNetBankingList();
                                if (pairNetBankingList != null) {
                                    pairNetBankingList.add(bank);
                                }
                            }
                        }

                    } else if (StringsKt.contains(method.getPaymentMethodType(),"WALLET",false)) {
                        JusWallet wallet = new JusWallet(method.getDescription(), method.getPaymentMethod(), "Wallet");
                        ArrayList<JusWallet> walletsList = methodListsData.getWalletsList();
                        if (walletsList != null) {
                            walletsList.add(wallet);
                        }
                        if(value != null){
                            JusPaymentsMethodListsData first = value.getFirst();
                            if (first != null) {
                                ArrayList<JusWallet> pairWalletsList = first.getWalletsList();
                                if (pairWalletsList != null) {
                                    pairWalletsList.add(wallet);
                                }
                            }
                        }

                    } else if (StringsKt.contains(method.getPaymentMethodType(),"CONSUMER_FINANCE",false)) {
                        DortaRixLater payLater = new DortaRixLater(method.getDescription(), method.getPaymentMethod(), "PayLater");
                        ArrayList<DortaRixLater> payLaterList = methodListsData.getPayLaterList();
                        if (payLaterList != null) {
                            payLaterList.add(payLater);
                        }
                        if(value != null){
                            JusPaymentsMethodListsData first = value.getFirst();
                            if (first != null) {
                                ArrayList<DortaRixLater> pairPayLaterList = first.getPayLaterList();
                                if (pairPayLaterList != null) {
                                    pairPayLaterList.add(payLater);
                                }
                            }
                        }
                    }

                }

            // Setting this source first makes an active mediator emit the new holder with the
            // current map. The setValue below sets that pair even on an inactive mediator, and
            // the new holder keeps the UPI apps attached to the pair read at the start.
            if (value != null && value.getFirst() != null) methodListsData.setUpiAppsList(value.getFirst().getUpiAppsList());
            MutableLiveData<JusPaymentsMethodListsData> methodsLiveData = getPaymentMethodsLiveData();
            methodsLiveData.setValue(methodListsData);
            // The pair takes the draft order map's current value, which is null until
            // parseUrlsJson has set one.
            paymentMethodsMediator.setValue(new Pair<>(methodListsData, getDraftOrderMapLiveData().getValue()));

            return Unit.INSTANCE;
        } catch (IOException thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Converts each JustPayVpa to a JusVPA of type "VPA" with false as the fourth argument, in
     * list order, and replaces vpaLiveData's value; an empty input publishes an empty list and a
     * null one throws NullPointerException.
     */
    public final void publishVpaList(ArrayList<JustPayVpa> dortaRixVPAListRes) {
        ArrayList<JusVPA> vpaList = new ArrayList<>();
        for (JustPayVpa vpa : dortaRixVPAListRes) {
            vpaList.add(new JusVPA(vpa.getId(), vpa.getVpa_id(), "VPA", false));
        }
        MutableLiveData<ArrayList<JusVPA>> vpaLiveData = getVpaLiveData();
        vpaLiveData.setValue(vpaList);
    }

    /**
     * MediatorLiveData listens to its sources only while it has an active observer, so this
     * instance must be observed for source changes to produce pairs.
     */
    public final DortaRixMethodsMediator getMethodsMediator() {
        return paymentMethodsMediator;
    }

    public final MutableLiveData<DortaRixDraftOrderData> getDraftOrderDataLiveData() {
        return (MutableLiveData<DortaRixDraftOrderData>) draftOrderDataLiveData.getValue();
    }

    public final DraftOrderRepository getDraftOrderRepository() {
        return (DraftOrderRepository) draftOrderRepository.getValue();
    }

    public final DraftOrderAltRepository getDraftOrderAltRepository() {
        return (DraftOrderAltRepository) draftOrderAltRepository.getValue();
    }

    public final JusPayStatusRepository getDortaRixStatusRepository() {
        return (JusPayStatusRepository) dortaRixStatusRepository.getValue();
    }

    public final JusPayStatusAltRepository getDortaRixStatusAltRepository() {
        return (JusPayStatusAltRepository) dortaRixStatusAltRepository.getValue();
    }

    public final MutableLiveData<JusPaymentsMethodListsData> getPaymentMethodsLiveData() {
        return (MutableLiveData<JusPaymentsMethodListsData>) paymentMethodsLiveData.getValue();
    }

    public final MutableLiveData<ArrayList<JusUPI>> getUpiAppsLiveData() {
        return (MutableLiveData<ArrayList<JusUPI>>) upiAppsLiveData.getValue();
    }

    public final MutableLiveData<ArrayList<JusVPA>> getVpaLiveData() {
        return (MutableLiveData<ArrayList<JusVPA>>) vpaLiveData.getValue();
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Java infers T as RuntimeException at call sites, so the erased cast lets the original
        // exception propagate unchanged; the RuntimeException return type lets callers write throw
        // so the compiler treats the branch as ending.
        throw (T) thrown;
    }
}
