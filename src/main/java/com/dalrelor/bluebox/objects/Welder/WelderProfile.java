package com.dalrelor.bluebox.objects.Welder;

import com.dalrelor.bluebox.objects.SmartFormStage;

import java.io.Serializable;

import java9.util.Optional;

import uk.co.elririx.smartforms.model.SmartForm;

/**
 * One of a welder's profiles as the server sends it (get_profiles). A null feature mask means the
 * profile does not override the welder's own.
 */
public class WelderProfile implements Serializable {
    public String Reference;
    public String Supervisor;
    public String Company;
    public String Group;
    public String SubGroup;
    public String Account;
    public Long Features;
    public Long ControlBoxFeatures;
    public Long MachineLearningFeatures;
    public SmartForm[] SmartForms;

    public Optional<SmartForm> getDashboardSmartForm() {
        return findSmartForm(SmartFormStage.DASHBOARD);
    }

    public Optional<SmartForm> getPreAssemblySmartForm() {
        return findSmartForm(SmartFormStage.PRE_ASSEMBLY);
    }

    /**
     * Stage holds the ordinal of SmartFormStage; the first form of that stage is returned.
     */
    private Optional<SmartForm> findSmartForm(SmartFormStage stage) {
        if (SmartForms == null) {
            return Optional.empty();
        }
        for (SmartForm form : SmartForms) {
            if (form != null && form.Stage == stage.ordinal()) {
                return Optional.of(form);
            }
        }
        return Optional.empty();
    }
}
