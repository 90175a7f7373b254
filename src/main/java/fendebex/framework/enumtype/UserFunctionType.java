package fendebex.framework.enumtype;

public enum UserFunctionType {
    kUserFuncTypeLogIn,
    kUserFuncTypeGuestRegister,
    kUserFuncTypeShowPauseScreen,
    kUserFuncTypeShowExitScreen,
    kUserFuncTypeEnterPlatformCenter,
    kUserFuncTypeEnterForum,
    kUserFuncTypeFeedback,
    kUserFuncTypeEnterService,
    kUserFuncTypeAntiAddictionQuery
}
