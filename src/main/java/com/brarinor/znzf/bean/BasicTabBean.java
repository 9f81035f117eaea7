package com.brarinor.znzf.bean;

public class BasicTabBean {

    private String name;
    private String toType;
    private int resId;
    private ModuleType moduleType;
    private UserType userType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToType() {
        return toType;
    }

    public void setToType(String toType) {
        this.toType = toType;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public ModuleType getModuleType() {
        return moduleType;
    }

    public void setModuleType(ModuleType moduleType) {
        this.moduleType = moduleType;
    }

    public UserType getUserType() {
        return userType;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    public static class ModuleType {

        private TOOL tOOL;

        public TOOL getTOOL() {
            return tOOL;
        }

        public void setTOOL(TOOL tOOL) {
            this.tOOL = tOOL;
        }

        public static class TOOL {

        }
    }

    public static class UserType {

        private VISITOR vISITOR;
        private SALES sALES;
        private NORMAL_USER nORMAL_USER;
        private DEVELOPER dEVELOPER;
        private CONSUMER cONSUMER;

        public VISITOR getVISITOR() {
            return vISITOR;
        }

        public void setVISITOR(VISITOR vISITOR) {
            this.vISITOR = vISITOR;
        }

        public SALES getSALES() {
            return sALES;
        }

        public void setSALES(SALES sALES) {
            this.sALES = sALES;
        }

        public NORMAL_USER getNORMAL_USER() {
            return nORMAL_USER;
        }

        public void setNORMAL_USER(NORMAL_USER nORMAL_USER) {
            this.nORMAL_USER = nORMAL_USER;
        }

        public DEVELOPER getDEVELOPER() {
            return dEVELOPER;
        }

        public void setDEVELOPER(DEVELOPER dEVELOPER) {
            this.dEVELOPER = dEVELOPER;
        }

        public CONSUMER getCONSUMER() {
            return cONSUMER;
        }

        public void setCONSUMER(CONSUMER cONSUMER) {
            this.cONSUMER = cONSUMER;
        }

        public static class VISITOR {

        }

        public static class SALES {

        }

        public static class NORMAL_USER {

        }

        public static class DEVELOPER {

        }

        public static class CONSUMER {

        }
    }
}
