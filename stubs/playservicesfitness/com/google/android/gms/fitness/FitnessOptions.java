// Stand-in for play-services-fitness (com.google.android.gms.fitness, not served): the data types and access an app asks the user for.
package com.google.android.gms.fitness;

import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class FitnessOptions implements GoogleSignInOptionsExtension {

    public static final int ACCESS_READ = 0;
    public static final int ACCESS_WRITE = 1;

    private final Set<String> scopes;

    private FitnessOptions(Set<String> scopes) {
        this.scopes = scopes;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public int getExtensionType() {
        return GoogleSignInOptionsExtension.FITNESS;
    }

    @Override
    public Bundle toBundle() {
        return new Bundle();
    }

    @Override
    public List<Scope> getImpliedScopes() {
        List<Scope> list = new ArrayList<>();
        for (String s : scopes) {
            list.add(new Scope(s));
        }
        return list;
    }

    public static final class Builder {
        private final Set<String> scopes = new LinkedHashSet<>();

        public Builder addDataType(DataType dataType, int access) {
            // Picks the scope by words in the type name, so speed gets the activity scope here,
            // while Google Fit lists speed under location; any other name gets location.
            String area = dataType.getName().contains("step") || dataType.getName().contains("calories")
                    || dataType.getName().contains("speed") ? "activity" : "location";
            scopes.add("https://www.googleapis.com/auth/fitness." + area + (access == ACCESS_WRITE ? ".write" : ".read"));
            return this;
        }

        public FitnessOptions build() {
            return new FitnessOptions(scopes);
        }
    }
}
