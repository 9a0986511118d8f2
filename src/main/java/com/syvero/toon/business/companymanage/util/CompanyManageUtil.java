package com.syvero.toon.business.companymanage.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.syvero.toon.business.companymanage.model.CompanyManageModel;
import com.syvero.toon.router.provider.app.OrgAdminEntity;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Checks and helpers of the admin account screens.
 */
public class CompanyManageUtil {
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * 8 to 16 letters and digits, with at least one of each.
     */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{8,16}$");

    public static View getView(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public static boolean checkPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    /**
     * True for an 11-digit mobile number starting with 1.
     */
    public static boolean checkPhone(String account) {
        return account != null && PHONE.matcher(account).matches();
    }

    public static boolean checkEmail(String account) {
        return account != null && EMAIL.matcher(account).matches();
    }

    /**
     * The password as it is sent: the hex MD5 of its UTF-8 bytes.
     */
    public String encryptPwd(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The four-digit tele code of a country code label: "+86" gives "0086", "+00" "0000".
     */
    public String disposeTeleCode(String label) {
        String digits = label == null ? "" : label.replace("+", "").trim();
        if (TextUtils.isEmpty(digits) || !TextUtils.isDigitsOnly(digits)) {
            return "0086";
        }
        while (digits.length() < 4) {
            digits = "0" + digits;
        }
        return digits;
    }

    /**
     * Puts the admin first among the remembered logins of the current user, in place of the entry
     * of the same account or of replacedAccount (an admin's account before a change).
     */
    public static Observable<Object> rememberAdmin(final OrgAdminEntity entity, final String replacedAccount) {
        final CompanyManageModel model = new CompanyManageModel();
        return model.getOrgAdminEntityFormLocal()
                .onErrorReturn(new Func1<Throwable, List<OrgAdminEntity>>() {
                    @Override
                    public List<OrgAdminEntity> call(Throwable throwable) {
                        return new ArrayList<>();
                    }
                })
                .flatMap(new Func1<List<OrgAdminEntity>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(List<OrgAdminEntity> remembered) {
                        List<OrgAdminEntity> entities = new ArrayList<>();
                        for (OrgAdminEntity old : remembered) {
                            if (!TextUtils.equals(old.getAdminAccount(), entity.getAdminAccount())
                                    && !TextUtils.equals(old.getAdminAccount(), replacedAccount)) {
                                entities.add(old);
                            }
                        }
                        entities.add(0, entity);
                        return model.updateOrgAdminEntityToLocal(entities);
                    }
                });
    }

    /**
     * The view's clicks as its id, one per 3 seconds at most.
     */
    public static Observable<Integer> clickThrottleListener(final View view) {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        subscriber.onNext(v.getId());
                    }
                });
            }
        }).throttleFirst(3, TimeUnit.SECONDS);
    }
}
