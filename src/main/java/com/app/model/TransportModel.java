/*
 * Groups the transport details for one assignment: a driver with contact and licence fields, a
 * vehicle with registration, stop and route text, and a route object. The outer class only holds
 * references to these three nested models, each of which extends AppBaseModel on its own. The
 * driver and vehicle String getters pass their values through the inherited getValidString.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class TransportModel extends AppBaseModel {

    private DriverModel Driver;
    /**
     * The accessors are named getVehicle and setVehicle even though the field keeps the spelling
     * Vehical.
     */
    private VehicleModel Vehical;
    private RouteModel Route;

    /**
     * The getters for the three nested models return the stored objects directly, and each is null
     * until its setter has run.
     */
    public DriverModel getDriver() {
        return Driver;
    }

    public void setDriver(DriverModel driver) {
        Driver = driver;
    }

    public VehicleModel getVehicle() {
        return Vehical;
    }

    public void setVehicle(VehicleModel vehicle) {
        Vehical = vehicle;
    }

    public RouteModel getRoute() {
        return Route;
    }

    public void setRoute(RouteModel route) {
        Route = route;
    }

    /**
     * Declares no fields or methods of its own, so it carries only what AppBaseModel provides.
     */
    public static class RouteModel extends AppBaseModel {

    }

    /**
     * Being static and nested, it can be created on its own, without an enclosing TransportModel
     * instance.
     */
    public static class DriverModel extends AppBaseModel {
        private String Name;
        private String MobileNo;
        private String DLNO;
        private String Email;
        private String Photo;

        public String getName() {
            return getValidString(Name);
        }

        public void setName(String name) {
            Name = name;
        }

        public String getMobileNo() {
            return getValidString(MobileNo);
        }

        public void setMobileNo(String mobileNo) {
            MobileNo = mobileNo;
        }

        public String getDLNO() {
            return getValidString(DLNO);
        }

        public void setDLNO(String DLNO) {
            this.DLNO = DLNO;
        }

        public String getEmail() {
            return getValidString(Email);
        }

        public void setEmail(String email) {
            Email = email;
        }

        public String getPhoto() {
            return getValidString(Photo);
        }

        public void setPhoto(String photo) {
            Photo = photo;
        }
    }

    public static class VehicleModel extends AppBaseModel {
        private String Vehical;
        private String RegNo;
        private String VehicalNo;
        private String Stop;
        /**
         * Plain route text for this vehicle, separate from the outer class's RouteModel field that
         * has the same name.
         */
        private String Route;

        public String getVehical() {
            return getValidString(Vehical);
        }

        public void setVehical(String vehical) {
            Vehical = vehical;
        }

        public String getRegNo() {
            return getValidString(RegNo);
        }

        public void setRegNo(String regNo) {
            RegNo = regNo;
        }

        public String getVehicalNo() {
            return getValidString(VehicalNo);
        }

        public void setVehicalNo(String vehicalNo) {
            VehicalNo = vehicalNo;
        }

        public String getStop() {
            return getValidString(Stop);
        }

        public void setStop(String stop) {
            Stop = stop;
        }

        public String getRoute() {
            return getValidString(Route);
        }

        public void setRoute(String route) {
            Route = route;
        }
    }
}
